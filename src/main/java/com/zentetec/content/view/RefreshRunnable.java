/*
 * Sleeps one second on the thread started for it, then posts StopRefreshRunnable to MainView's
 * handler. If the sleep is interrupted or anything throws, nothing is posted.
 */
package com.zentetec.content.view;

final class RefreshRunnable implements Runnable {
    final RefreshHeader header;

    RefreshRunnable(RefreshHeader header) {
        this.header = header;
    }

    public final void run() {
        try {
            Thread.sleep(1000);
            this.header.mainView.handler.post(new StopRefreshRunnable(this));
        } catch (Exception e) {
        }
    }
}
