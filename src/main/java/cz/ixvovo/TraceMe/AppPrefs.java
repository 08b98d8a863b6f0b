/*
 * A single enum instance keeps the context and preferences that init receives, and
 * TraceMeApp.onCreate calls init at start. Every read and write goes through those two fields, so
 * init has to run before any other method.
 */
package cz.ixvovo.TraceMe;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cz.sherlogtrace.movistarar.Personas.R;

/**
 * The app's settings, kept in the default SharedPreferences that the settings screen writes.
 */
public enum AppPrefs {
	INSTANCE;

	private Context context;
	private SharedPreferences prefs;

	void init(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The stored string, or "" when there is none.
	 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public boolean isLoggingEnabled() {
		// Reads false until the logging box has been saved; the key is taken from a string
		// resource, so it matches the one the settings screen uses.
		return prefs.getBoolean(context.getString(R.string.logging), false);
	}
}
