/*
 * Keeps one boolean per event key in the private "report_store" preferences; a key never marked
 * reads as false.
 */
package com.fentalix.tool.view;

import android.content.Context;

/**
 * Remembers which events were already reported, so each is reported once.
 */
public final class ReportStore {

	private ReportStore() {
	}

	public static boolean isReported(Context context, String key) {
		return context.getSharedPreferences("report_store", Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void markReported(Context context, String key) {
		// apply writes to disk in the background, but isReported sees the new value at once.
		context.getSharedPreferences("report_store", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
	}
}
