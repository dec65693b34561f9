/*
 * Posted to the main handler when a retry points query fails. It reports an error for the wall's
 * task to its listener and swallows any exception the listener throws.
 */
package com.lf.mm.control.task;

final class PointsFailureTask implements Runnable {
    private PointsRetryListener owner;

    PointsFailureTask(PointsRetryListener listener) {
        this.owner = listener;
    }

    public final void run() {
        try {
            owner.wall.listener.onTaskError(owner.wall.task, "");
        } catch (Exception e) {
        }
    }
}
