/*
 * Starts SettingsActivity under Robolectric and prints the screen title and one line for each
 * preference, marking rows that are disabled.
 */
package cz.ixvovo.TraceMe;

import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher activity under Robolectric and prints what its settings screen shows.
 * Run by the README's start command; surefire's default test names leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowSettings {

	@Test
	public void show() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		PreferenceScreen screen = activity.getPreferenceScreen();
		System.out.println("== " + activity.getTitle());
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			// Only two-state preferences get a [x] or [ ] mark; other rows print their title
			// alone, followed by (disabled) when they are turned off.
			String checked = preference instanceof TwoStatePreference
				? (((TwoStatePreference) preference).isChecked() ? "  [x]" : "  [ ]") : "";
			System.out.println("== " + preference.getTitle() + (preference.isEnabled() ? "" : "  (disabled)") + checked);
		}
	}
}
