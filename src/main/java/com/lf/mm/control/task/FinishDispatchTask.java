/*
 * Runs on the main looper after WallCallbackDispatcher posts it, and tells the wall's listener
 * that the wall task completed.
 */
package com.lf.mm.control.task;

final class FinishDispatchTask implements Runnable {
  private WallCallbackDispatcher dispatcher;
  FinishDispatchTask(WallCallbackDispatcher outer) {
    this.dispatcher = outer;
  }
  
  @Override
  public final void run() { 
    this.dispatcher.wall.listener.onTaskComplete(this.dispatcher.wall.task);
  }
}
