package com.lf.mm.control.task;

import java.util.List;

final class AltTaskListSetter implements TaskListCallback {
    private ActivityTask owner;

    AltTaskListSetter(ActivityTask task) {
        owner = task;
    }

    @Override
    public final void onTasksLoaded(List result) {
        owner.sources = result;
    }
}
