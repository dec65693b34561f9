package com.lf.mm.activity.content;

import java.util.List;

/**
 * For a pull refresh, stopRefresh runs on start, success and failure while the activity is active.
 * Failure also shows the load-fail state.
 */
final class TaskListRefreshListener implements
		com.lf.mm.control.TaskLoadListener {
	private NewTaskListActivity activity;

	TaskListRefreshListener(NewTaskListActivity activi) {
		activity = activi;
	}

	@Override
	public final void onStart() {
		if (activity.active) {
			activity.taskListView.stopRefresh();
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onSuccess(List taskList) {
		if (activity.active) {
			activity.refreshTaskList(taskList);
			activity.taskListView.stopRefresh();
		}
	}

	@Override
	public final void onFailure() {
		if (activity.active) {
			activity.taskListView.stopRefresh();
			activity.showloadFail();
		}
	}

}
