/*
 * Handles one key taken from the receiver's pending list: waits twenty seconds, then queries
 * points with a PointsRetryListener for that key and a null start time.
 */
package com.lf.mm.control.task;

import com.lfwx.tools.AppConnect;

final class QueuedPointsTask implements Runnable {
    private TaskQueueThread owner;
    private final String name;

    QueuedPointsTask(TaskQueueThread thread, String key) {
        this.owner = thread;
        this.name = key;
    }

    public final void run() {
        try {
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppConnect.getInstance(owner.context).getPoints(new PointsRetryListener(owner.wall, owner.context, name, null));
    }
}
