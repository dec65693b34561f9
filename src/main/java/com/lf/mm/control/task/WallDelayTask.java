/*
 * Runs on WallDelayThread's handler thread and calls the wall's restart with the thread's context.
 */
package com.lf.mm.control.task;

final class WallDelayTask implements Runnable {
  private WallDelayThread thread;
  WallDelayTask(WallDelayThread thread) {
    this.thread = thread;
  }
  
  @Override
  public final void run() { 
    this.thread.wall.restart(this.thread.context);
  }
}
