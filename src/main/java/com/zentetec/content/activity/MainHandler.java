/*
 * Handles message 1 on the main screen by calling refreshView.a() and then updateIncomeViews;
 * other message codes are ignored.
 */
package com.zentetec.content.activity;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	private MainActivity activity;

	MainHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.refreshView.a();
			activity.updateIncomeViews();
			break;
		}
	}
}
