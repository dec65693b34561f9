/*
 * Reports an error with a fixed message for the wall's task to its listener, and swallows any
 * exception the listener throws.
 */
package com.lf.mm.control.task;

final class ReportErrorTask implements Runnable {
    private ReportCallback owner;

    ReportErrorTask(ReportCallback callback) {
        owner = callback;
    }

    public final void run() {
        try {
            owner.owner.wall.listener.onTaskError(owner.owner.wall.task, "");
        } catch (Exception ignored) {
        }
    }
}
