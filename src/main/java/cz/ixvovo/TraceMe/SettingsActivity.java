/*
 * Builds the settings screen from the preferences XML resource; the framework saves changes into
 * the default shared preferences.
 */
package cz.ixvovo.TraceMe;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import cz.sherlogtrace.movistarar.Personas.R;

public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
