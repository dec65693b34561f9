/*
 * Posted by ProgressThread when the network is lost: it marks the step -1 and, if a listener is
 * set, reports a download failure.
 */
package com.lf.mm.control.task;

final class FailRunnable implements Runnable {
	FailRunnable(ProgressThread o) {
		progressThread = o;
	}

	public void run() {
		progressThread. entry.taskInfo.setState(-1);

		if (progressThread.entry.listener != null)
			progressThread.entry.listener.onTaskError(progressThread.entry.taskInfo, "下载失败");
	}

	private ProgressThread progressThread;

}
