/*
 * On each focus change, gained or lost, posts a keyboard request through the phone field's
 * editText so it runs after this event.
 */
package cz.ixvovo.TraceMe.View;

import android.view.View;

class PhonePreferenceFocusListener implements View.OnFocusChangeListener {
	final PhonePreference preference;

	PhonePreferenceFocusListener(PhonePreference preference) {
		this.preference = preference;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		preference.editText.post(new PhonePreferenceKeyboardRunnable(this));
	}
}
