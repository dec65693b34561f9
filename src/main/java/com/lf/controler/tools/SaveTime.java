package com.lf.controler.tools;

import android.content.Context;

/**
 * The clock the app's time checks use.
 */
public final class SaveTime {

	private static SaveTime instance;

	private SaveTime() {
	}

	public static synchronized SaveTime getInstance(Context context) {
		if (instance == null) {
			instance = new SaveTime();
		}
		return instance;
	}

	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}
}
