package com.lf.mm.activity.content;

import android.content.Intent;
import android.view.View;

/**
 * Opens TomorryTaskActivity from the task list. Its back button returns here by finishing.
 */
final class OpenTomorryTaskClickListener implements View.OnClickListener { // 明日任务监听
	private NewTaskListActivity activity;

	OpenTomorryTaskClickListener(NewTaskListActivity activi) {
		activity = activi;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, TomorryTaskActivity.class);
		activity.startActivity(intent);
	}
}
