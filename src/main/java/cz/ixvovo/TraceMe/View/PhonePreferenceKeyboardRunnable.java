/*
 * Deferred task posted by PhonePreferenceFocusListener; it reaches the phone preference and its
 * editText through that listener and asks the input method service for an implicit keyboard.
 */
package cz.ixvovo.TraceMe.View;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class PhonePreferenceKeyboardRunnable implements Runnable {
	final PhonePreferenceFocusListener focusListener;

	PhonePreferenceKeyboardRunnable(PhonePreferenceFocusListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void run() {
		// Shows the soft keyboard for the phone preference's editText.
		InputMethodManager keyboard = (InputMethodManager) focusListener.preference.getContext().getSystemService(
			Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(focusListener.preference.editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
