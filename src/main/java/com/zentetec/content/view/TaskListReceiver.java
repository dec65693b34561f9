/*
 * On an income-added broadcast it clears AppController's cached task list and calls showAllTasks,
 * which resets the mode to MODE_ALL and loads again. It is registered without a handler, so it
 * runs on the main thread.
 */
package com.zentetec.content.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.AppController;
import com.lf.mm.control.constant.IncomeBroadcast;

class TaskListReceiver extends BroadcastReceiver {

	private TaskListContainerView owner;

	TaskListReceiver(TaskListContainerView taskListContainerView) {
		this.owner = taskListContainerView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(IncomeBroadcast.INCOME_ADD_ACTION)) {
			AppController.getInstance(context).clearTaskList();
			owner.showAllTasks();
		}
	}

}
