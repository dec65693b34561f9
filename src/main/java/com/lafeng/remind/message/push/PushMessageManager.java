package com.lafeng.remind.message.push;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.match.Entry;

/**
 * Holds the pushed entries the remind views show: one for the pulsing icon, one for the special
 * strip. A new entry is announced with the broadcast "com.lf.remind.push.msg".
 */
public class PushMessageManager {
	public static final String ACTION_PUSH_MSG = "com.lf.remind.push.msg";
	public static Entry msgRemindEntry;
	public static Entry specialToolEntry;

	private Context context;

	public PushMessageManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Publishes a pushed entry to both remind views. */
	public void push(Entry entry) {
		msgRemindEntry = entry;
		specialToolEntry = entry;
		context.sendBroadcast(new Intent(ACTION_PUSH_MSG));
	}
}
