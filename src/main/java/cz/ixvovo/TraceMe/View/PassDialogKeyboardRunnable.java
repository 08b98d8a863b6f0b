/*
 * Deferred task posted by PassDialogFocusListener; it reaches the preference and its editText
 * through that listener and asks the input method service for an implicit keyboard.
 */
package cz.ixvovo.TraceMe.View;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class PassDialogKeyboardRunnable implements Runnable {
	final PassDialogFocusListener focusListener;

	PassDialogKeyboardRunnable(PassDialogFocusListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void run() {
		// Shows the keyboard for the preference's editText.
		InputMethodManager keyboard = (InputMethodManager) focusListener.preference.getContext().getSystemService(
			Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(focusListener.preference.editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
