package com.lf.mm.control.task;

final class WallPollTask implements Runnable {
  private WallPollThread thread;
  WallPollTask(WallPollThread thread2) {
    this.thread = thread2;
  }
  
  @Override
  public final void run() { 
    this.thread.wall.restart(this.thread.context);
  }
}
