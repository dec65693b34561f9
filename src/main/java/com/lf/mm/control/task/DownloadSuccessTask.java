package com.lf.mm.control.task;

final class DownloadSuccessTask implements Runnable {

	private final TaskHolder2 entry;

	DownloadSuccessTask(DiyAppNotifyListener o, TaskHolder2 entry) {
		this.entry = entry;
	}

	@Override
	public final void run() {
		entry.taskInfo.setState(-3);
		if (entry.listener != null) {
			entry.listener.onTaskComplete(entry.taskInfo);
		}
	}
}
