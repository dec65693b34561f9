/*
 * Keeps one application context in a static field so FileCache can build theme paths without being
 * given a context; init must run before those lookups.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

/**
 * The theme editor's shared state: the application context it and the theme file cache work with.
 */
public final class EditorManager {

	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** Null before init. */
	public static Context getContext() {
		return appContext;
	}
}
