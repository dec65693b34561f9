/*
 * Delivers a progress value to a step's listener on the handler. It has no null checks, so the
 * entry and its listener must both be non-null.
 */
package com.lf.mm.control.task;

final class ProgressUpdateRunnable implements Runnable {

	ProgressUpdateRunnable(TaskDownload.DownloadReceiver o, StepCallbackHolder entry, int progress) {
		this.entry = entry;
		this.progress = progress;
	}

	public void run() {
		entry.listener.onProgress(entry.taskInfo, progress);
	}

	private final StepCallbackHolder entry;
	private final int progress;
}
