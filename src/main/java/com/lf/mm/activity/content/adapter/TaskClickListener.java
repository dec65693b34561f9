/*
 * Makes the tapped task the app's current task, then opens the task screen marked as reached from
 * the list.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.control.AppController;
import com.lf.mm.control.task.model.TaskInfo;
import com.zentetec.content.activity.TaskActivity;

class TaskClickListener implements View.OnClickListener {
	private final TaskInfo task;
	private TaskListAdapter adapter;

	TaskClickListener(TaskListAdapter adapter, TaskInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		// Must run before startActivity, so the task screen finds this task as current.
		AppController.getInstance().setCurrentTask(task);
		Intent intent = new Intent(adapter.context, TaskActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除该activity上的所有activity
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 用于重新任务页面
		// Lets startActivity work even when the adapter's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("from", "list");
		adapter.context.startActivity(intent);
	}

}
