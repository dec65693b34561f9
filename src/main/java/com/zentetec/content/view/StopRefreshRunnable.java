/*
 * Runs on MainView's handler thread and reaches refreshView.a() through the RefreshRunnable that
 * posted it.
 */
package com.zentetec.content.view;

final class StopRefreshRunnable implements Runnable {
    private RefreshRunnable task;

    StopRefreshRunnable(RefreshRunnable task) {
        this.task = task;
    }

    public final void run() {
        this.task.header.mainView.refreshView.a();
    }
}
