package com.lf.mm.control.task;

final class ProgressReporter implements Runnable {
  private final int progress;
  private final StepCallbackHolder task;
  ProgressReporter(WanPuDownloadListener outer, StepCallbackHolder task2, int progress2) {
    this.task = task2;
    this.progress = progress2;
  }
  
  @Override
  public final void run() {
    task.listener.onProgress(task.taskInfo, progress);
  }
}
