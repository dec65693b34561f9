/*
 * Sends a notification's source app and text as a broadcast with the caller's action; SaverView
 * shows the "description" extra when that action is "screen_saver_software_notice".
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

/**
 * Broadcasts a forwarded notification: extras "value" (the app) and "description" (the text).
 */
public final class NotifyDispatcher {

	private static NotifyDispatcher instance;

	private Context appContext;

	private NotifyDispatcher(Context context) {
		// The application context is kept, so the singleton holds no activity.
		appContext = context.getApplicationContext();
	}

	public static NotifyDispatcher getInstance(Context context) {
		if (instance == null) {
			instance = new NotifyDispatcher(context);
		}
		return instance;
	}

	public void dispatch(String action, ApplicationInfo info, String text) {
		Intent intent = new Intent(action);
		intent.putExtra("value", info);
		intent.putExtra("description", text);
		appContext.sendBroadcast(intent);
	}
}
