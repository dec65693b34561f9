/*
 * Receives income broadcasts for MainActivity and redraws its income figures and task list.
 */
package com.zentetec.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.constant.IncomeBroadcast;

class IncomeChangeReceiver extends BroadcastReceiver {
	private MainActivity activity;

	IncomeChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both registered actions are handled the same way: the income texts are reread from
		// MoneyManager's cached amounts, then the task list is shown again.
		if (intent.getAction().equals(
				IncomeBroadcast.INCOME_ADD_ACTION)) {
			activity.updateIncomeViews();
			activity.tabContent.showTaskList();
		} else if ((intent.getAction().equals("com.lf.linghua.user.data.refresh"))) {
			activity.updateIncomeViews();
			activity.tabContent.showTaskList();
		}
	}
}
