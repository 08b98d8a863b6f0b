/*
 * On each focus change, gained or lost, posts a keyboard request through the preference's editText
 * so it runs after this event.
 */
package cz.ixvovo.TraceMe.View;

import android.view.View;

class FixEditTextFocusListener implements View.OnFocusChangeListener {
	final FixEditTextPreference preference;

	FixEditTextFocusListener(FixEditTextPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		preference.editText.post(new FixEditTextKeyboardRunnable(this));
	}
}
