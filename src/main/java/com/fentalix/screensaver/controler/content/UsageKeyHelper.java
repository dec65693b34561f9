/*
 * Builds the day's key from the current date in the default time zone, so the key changes at local
 * midnight and usage is counted per calendar day.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Key of the lock screen's usage time in pref "ScreenUseTime": one per day.
 */
public final class UsageKeyHelper {

	private static UsageKeyHelper instance;

	public static UsageKeyHelper getInstance(Context context) {
		if (instance == null) {
			instance = new UsageKeyHelper();
		}
		return instance;
	}

	public String getUsageKey() {
		return "use_time_" + new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
