package com.lf.mm.activity.content;

import java.util.List;

/**
 * Refreshes the task list on success while the activity is active. Start and failure are ignored.
 */
final class TaskListListener implements com.lf.mm.control.TaskLoadListener {
    private NewTaskListActivity activity;

    TaskListListener(NewTaskListActivity activi) {
        activity = activi;
    }


    @Override
    public final void onStart() {

    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void onSuccess(List taskList) {
        if (activity.active) {
            activity.refreshTaskList(taskList);
        }
    }

    @Override
    public final void onFailure() {

    }
}
