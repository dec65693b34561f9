package com.lf.mm.control.task;

final class DownloadFailTask implements Runnable {

	private final StepCallbackHolder entry;

	DownloadFailTask(DiyAppNotifyListener o, StepCallbackHolder entry) {
		this.entry = entry;
	}

	@Override
	public final void run() {
		entry.taskInfo.setState(-1);
		if (entry.listener != null) {
			entry.listener.onTaskError(entry.taskInfo, "下载失败");
		}
	}
}
