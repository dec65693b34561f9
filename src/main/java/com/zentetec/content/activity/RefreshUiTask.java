/*
 * Posted by RefreshDelayTask; it runs on the UI thread and calls a() on the main activity's
 * refreshView.
 */
package com.zentetec.content.activity;

final class RefreshUiTask implements Runnable {
    private RefreshDelayTask task;
    
    RefreshUiTask(RefreshDelayTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.refreshListener.activity.refreshView.a();
    }
}
