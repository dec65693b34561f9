/*
 * Static wrapper with no state that passes an event id and a label to Umeng's
 * MobclickAgent.onEvent.
 */
package com.lf.tools.datacollect;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends analytics events to Umeng.
 */
public final class MobStatistics {

	private MobStatistics() {
	}

	public static void onEvent(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}
}
