/*
 * Reports the wall's task as complete to its listener, and swallows any exception the listener
 * throws.
 */
package com.lf.mm.control.task;

final class ReportSuccessTask implements Runnable {
    private ReportCallback owner;

    ReportSuccessTask(ReportCallback callback) {
        this.owner = callback;
    }

    public final void run() {
        try {
            owner.owner.wall.listener.onTaskComplete(owner.owner.wall.task);
        } catch (Exception e) {
        }
    }
}
