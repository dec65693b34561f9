/*
 * Single shared reader over the private "settings" preferences, opened with the application
 * context.
 */
package com.lf.view.tools.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in SharedPreferences "settings".
 */
public final class Settings {
	private static Settings instance;

	private final SharedPreferences prefs;

	private Settings(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static synchronized Settings getInstance(Context context) {
		if (instance == null) {
			instance = new Settings(context);
		}
		return instance;
	}

	/**
	 * A switch the user has never turned off is on.
	 */
	public boolean getBooleanSettingValue(String key) {
		// Defaults to true, so a key never stored reads as on; only a stored false turns it off.
		return prefs.getBoolean(key, true);
	}
}
