/*
 * Sets up AppPrefs when the app starts and holds the static flag that locks the settings, which
 * tests set directly.
 */
package cz.ixvovo.TraceMe;

import android.app.Application;

public class TraceMeApp extends Application {

	static boolean settingsLocked;

	@Override
	public void onCreate() {
		super.onCreate();
		AppPrefs.INSTANCE.init(this);
	}

	public static boolean isSettingsLocked() {
		return settingsLocked;
	}
}
