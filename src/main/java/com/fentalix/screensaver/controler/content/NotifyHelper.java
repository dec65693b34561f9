/*
 * Reads which packages' notifications to show and shortens notification text for the lock screen;
 * onListenerBind gives TaskConfig the logged-in user's id once the notification listener is bound.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.service.notification.NotificationListenerService;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.task.tool.TaskConfig;

/**
 * Which apps' notifications the lock screen shows: pref "notify_packages", key "packages", the
 * package names joined by ";" (default: SMS, WeChat, QQ).
 */
public final class NotifyHelper {

	public static final String DEFAULT_PACKAGES = "com.android.mms;com.tencent.mm;com.tencent.mobileqq;";
	private static final int MAX_LENGTH = 60;

	public static void onListenerBind(NotificationListenerService service) {
		// platform tasks (TaskItemView) start only once the listener runs for the user
		TaskConfig.getInstance().setUserId(UserManager.getInstance(service).getUser().getUserId());
	}

	public static String getNotifyPackages(Context context) {
		// Returns DEFAULT_PACKAGES until a value is stored under "packages".
		return context.getSharedPreferences("notify_packages", Context.MODE_PRIVATE)
				.getString("packages", DEFAULT_PACKAGES);
	}

	/** One line, at most MAX_LENGTH characters. */
	public static String formatContent(String content, Context context) {
		// content must not be null. Newlines become spaces and the ends are trimmed; a longer text
		// keeps its first 60 characters plus "…", so 100 characters in give 61 out.
		content = content.replace('\n', ' ').trim();
		if (content.length() > MAX_LENGTH) {
			content = content.substring(0, MAX_LENGTH) + "…";
		}
		return content;
	}
}
