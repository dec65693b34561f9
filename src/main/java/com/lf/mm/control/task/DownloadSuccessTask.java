package com.lf.mm.control.task;

final class DownloadSuccessTask implements Runnable {

	private final StepCallbackHolder entry;

	DownloadSuccessTask(DiyAppNotifyListener o, StepCallbackHolder entry) {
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
