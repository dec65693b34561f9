/*
 * Marks a step as failed by setting its progress to -1, then reports an error with an empty
 * message to the step's listener if one is set.
 */
package com.lf.mm.control.task;

final class FailureReporter implements Runnable {
  private final StepCallbackHolder entry;
  FailureReporter(WanPuDownloadListener outer, StepCallbackHolder entry) {
    this.entry = entry;
  }
  
  @Override
  public final void run() {
    entry.taskInfo.setProgress(-1);
    if(entry.listener != null) {
      entry.listener.onTaskError(entry.taskInfo, "");
    }
  }
}
