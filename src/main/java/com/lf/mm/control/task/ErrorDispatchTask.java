/*
 * Delivers a failure message to the wall's task listener; WallCallbackDispatcher posts it to the
 * main looper, so onTaskError runs there.
 */
package com.lf.mm.control.task;

final class ErrorDispatchTask implements Runnable {
  private WallCallbackDispatcher dispatcher;
  private final String message;
  ErrorDispatchTask(WallCallbackDispatcher outer, String message) {
    this.dispatcher = outer;
    this.message = message;
  }
  
  @Override
  public final void run() {
    // wall.listener and wall.task are read when run executes, not when the task was posted.
    this.dispatcher.wall.listener.onTaskError(this.dispatcher.wall.task, this.message);
  }
}
