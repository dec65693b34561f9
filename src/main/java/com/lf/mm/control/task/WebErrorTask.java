/*
 * When run, reports the given message as an error for the web task to its listener. Unlike the
 * report tasks, it does not catch exceptions from the listener.
 */
package com.lf.mm.control.task;

final class WebErrorTask implements Runnable {
    private WebOpenCallback owner;
    private final String message;

    WebErrorTask(WebOpenCallback callback, String message) {
        this.owner = callback;
        this.message = message;
    }

    public final void run() {
        owner.web.listener.onTaskError(owner.web.task, message);
    }
}
