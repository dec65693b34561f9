package com.lf.mm.activity.content;

import android.os.Handler;
import android.os.Message;

/**
 * Any message highlights bottom bar entry msg.what and scrolls the pager to page 3.
 */
final class MainHandler extends Handler {
	private MainActivity activity;

	MainHandler(MainActivity activi) {
		activity = activi;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.refreshBottomBar(msg.what);
		activity.viewPager.setCurrentItem(3, true);
	}

}
