/*
 * Deferred task posted by SecureMenuFocusListener; it reaches SecureMenuPreference and its
 * editText through that listener and asks the input method service for an implicit keyboard.
 */
package cz.ixvovo.TraceMe.View;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SecureMenuKeyboardRunnable implements Runnable {
	final SecureMenuFocusListener focusListener;

	SecureMenuKeyboardRunnable(SecureMenuFocusListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void run() {
		// Shows the keyboard for the secure menu dialog's editText.
		InputMethodManager keyboard = (InputMethodManager) focusListener.preference.getContext().getSystemService(
			Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(focusListener.preference.editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
