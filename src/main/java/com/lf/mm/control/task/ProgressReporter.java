/*
 * Forwards a progress value to the step's listener; entry.listener must be non-null when run
 * executes, because it is called unconditionally.
 */
package com.lf.mm.control.task;

final class ProgressReporter implements Runnable {
  private final int progress;
  private final StepCallbackHolder entry;
  ProgressReporter(WanPuDownloadListener outer, StepCallbackHolder entry, int progress) {
    this.entry = entry;
    this.progress = progress;
  }
  
  @Override
  public final void run() {
    entry.listener.onProgress(entry.taskInfo, progress);
  }
}
