package com.lf.mm.control.task;

final class WebErrorTask implements Runnable {
    private WebTaskCallback2 owner;
    private final String message;

    WebErrorTask(WebTaskCallback2 callback, String message) {
        this.owner = callback;
        this.message = message;
    }

    public final void run() {
        owner.web.listener.onTaskError(owner.web.task, message);
    }
}
