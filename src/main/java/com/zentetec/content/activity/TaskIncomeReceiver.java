/*
 * Forwards income-added broadcasts to TaskActivity's handler as message 111, but only while the
 * activity is resumed; other actions and broadcasts received while paused are dropped.
 */
package com.zentetec.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.constant.IncomeBroadcast;

class TaskIncomeReceiver extends BroadcastReceiver {
	private TaskActivity activity;

	TaskIncomeReceiver(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				IncomeBroadcast.INCOME_ADD_ACTION)) {
			if (activity.resumed) {
				activity.handler.sendEmptyMessage(111);
			}
		}
	}
}
