/*
 * Second points check after a gain of zero or less: waits thirty seconds, then queries again with
 * a PointsRewardListener that carries the same wall, key and start time.
 */
package com.lf.mm.control.task;

import com.lfwx.tools.AppConnect;

final class RetryPointsTask implements Runnable {
    private PointsRetryListener owner;

    RetryPointsTask(PointsRetryListener listener) {
        this.owner = listener;
    }

    public final void run() {
        try {
            Thread.sleep(30000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        AppConnect.getInstance(owner.context).getPoints(new PointsRewardListener(owner.wall, owner.context, owner.key, owner.extra));
    }
}
