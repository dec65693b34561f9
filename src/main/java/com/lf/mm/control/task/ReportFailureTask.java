/*
 * Run after a failed installed-app points query: reports an error with a fixed message for the
 * wall's task to its listener, swallowing any exception it throws.
 */
package com.lf.mm.control.task;

final class ReportFailureTask implements Runnable {
    private InstalledAppPointsListener owner;

    ReportFailureTask(InstalledAppPointsListener listener) {
        this.owner = listener;
    }

    public final void run() {
        try {
            owner.wall.listener.onTaskError(owner.wall.task, "");
        } catch (Exception ignored) {
        }
    }
}
