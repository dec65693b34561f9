/*
 * Runs on a background thread. It sleeps one second, then posts a RefreshUiTask to the main
 * activity's UI thread; an interrupt during the sleep skips the post.
 */
package com.zentetec.content.activity;

final class RefreshDelayTask implements Runnable {
    final IncomeRefreshListener refreshListener;

    RefreshDelayTask(IncomeRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
            refreshListener.activity.runOnUiThread(new RefreshUiTask(this));
        } catch (InterruptedException e) {
            // interrupted: the refresh is not finished
        }
    }
}
