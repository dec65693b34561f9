package com.lf.mm.control.task;

final class DownloadProgressTask implements Runnable {

	private final StepCallbackHolder entry;
	private final int progress;

	DownloadProgressTask(DiyAppNotifyListener o, StepCallbackHolder entry, int progress) {
		this.entry = entry;
		this.progress = progress;
	}

	@Override
	public final void run() {
		if (entry.listener != null) {
			entry.listener.onProgress(entry.taskInfo, progress);
		}
	}
}
