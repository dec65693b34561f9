package com.lf.mm.control.task;

final class FailureReporter implements Runnable {
  private final StepCallbackHolder task;
  FailureReporter(WanPuDownloadListener outer, StepCallbackHolder task2) {
    this.task = task2;
  }
  
  @Override
  public final void run() {
    task.taskInfo.setProgress(-1);
    if(task.listener != null) {
      task.listener.onTaskError(task.taskInfo, "");
    }
  }
}
