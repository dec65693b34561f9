package com.lf.mm.control.task;

final class DownloadFailTask implements Runnable {

	private final TaskHolder2 entry;

	DownloadFailTask(DiyAppNotifyListener o, TaskHolder2 entry) {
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
