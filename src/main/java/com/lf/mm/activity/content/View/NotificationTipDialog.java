/*
 * Builds a one-button alert once, in the constructor, with the app's name from app_name in its
 * message. show can be called again on the same dialog, and the null button listener means the
 * button just closes it.
 */
package com.lf.mm.activity.content.View;

import android.app.AlertDialog;
import android.content.Context;

import com.fentalix.tool.R;

/**
 * Tells the user why the app needs notification access for platform tasks.
 */
public class NotificationTipDialog {
	private AlertDialog dialog;

	public NotificationTipDialog(Context context) {
		String appName = context.getString(R.string(context, "app_name"));
		dialog = new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("请在通知使用权中勾选" + appName + "，以便自动检测任务完成情况并发放奖励。")
				.setPositiveButton("知道了", null).create();
	}

	public void show() {
		dialog.show();
	}
}
