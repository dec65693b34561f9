/*
 * When run, reports the web task's stored message to its listener as an error. It reads listener,
 * task and message at run time, not when it is built.
 */
package com.lf.mm.control.task;

final class NotifyWebTask implements Runnable {
    private TaskWeb web;

    NotifyWebTask(TaskWeb web) {
        this.web = web;
    }

    @Override
    public final void run() {
        web.listener.onTaskError(web.task, web.message);
    }
}
