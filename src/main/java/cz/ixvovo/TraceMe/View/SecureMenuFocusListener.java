/*
 * On each focus change, gained or lost, posts a keyboard request through the secure dialog's
 * editText to run after this event.
 */
package cz.ixvovo.TraceMe.View;

import android.view.View;

class SecureMenuFocusListener implements View.OnFocusChangeListener {
	final SecureMenuPreference preference;

	SecureMenuFocusListener(SecureMenuPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		preference.editText.post(new SecureMenuKeyboardRunnable(this));
	}
}
