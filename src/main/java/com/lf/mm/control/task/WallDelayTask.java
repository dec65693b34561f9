package com.lf.mm.control.task;

final class WallDelayTask implements Runnable {
  private WallDelayThread thread;
  WallDelayTask(WallDelayThread thread2) {
    this.thread = thread2;
  }
  
  @Override
  public final void run() { 
    this.thread.wall.restart(this.thread.context);
  }
}
