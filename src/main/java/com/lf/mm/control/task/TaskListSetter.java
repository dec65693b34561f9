package com.lf.mm.control.task;

import java.util.List;

final class TaskListSetter implements TaskListCallback {
    private ActivityTask owner;

    TaskListSetter(ActivityTask task) {
        owner = task;
    }

    @Override
    public final void onTasksLoaded(List result) {
        owner.sources = result;
    }
}
