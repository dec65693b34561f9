/*
 * Reports a finished download on the handler: success calls onTaskComplete and then sets state -3;
 * failure reports a fixed error and then sets -1.
 */
package com.lf.mm.control.task;

final class ResultRunnable implements Runnable {

	ResultRunnable(TaskDownload.DownloadReceiver o,boolean success, StepCallbackHolder entry) {
		this.success = success;
		this.entry = entry;
	}

	public void run() {
		if (success) {
			// The state is set after the callback, so a listener that reads the step's state
			// inside onTaskComplete still sees the earlier value.
			if (entry.listener != null)
				entry.listener.onTaskComplete(entry.taskInfo);
			entry.taskInfo.setState(-3);
		} else {
			if (entry.listener != null)
				entry.listener.onTaskError(entry.taskInfo, "下载失败");

			entry.taskInfo.setState(-1);

		}
	}

	private final boolean success;
	private final StepCallbackHolder entry;
}
