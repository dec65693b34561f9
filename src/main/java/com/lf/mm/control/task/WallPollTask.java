/*
 * Runs on WallPollThread's handler thread and restarts the wall with the thread's context.
 */
package com.lf.mm.control.task;

final class WallPollTask implements Runnable {
  private WallPollThread thread;
  WallPollTask(WallPollThread thread) {
    this.thread = thread;
  }
  
  @Override
  public final void run() { 
    this.thread.wall.restart(this.thread.context);
  }
}
