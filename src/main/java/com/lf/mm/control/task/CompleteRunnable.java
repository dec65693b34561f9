/*
 * Runs on the owner's handler once ProgressThread sees the finished APK: it marks the step -3 and,
 * if a listener is set, reports 100 percent before the completion callback.
 */
package com.lf.mm.control.task;

final class CompleteRunnable implements Runnable {

	CompleteRunnable(ProgressThread o) {
		progressThread = o;
	}

	public void run() {
		progressThread.entry.taskInfo.setState(-3);

		if (progressThread.entry.listener != null) {
			progressThread.entry.listener.onProgress(progressThread.entry.taskInfo, 100);
			progressThread.entry.listener.onTaskComplete(progressThread.entry.taskInfo);
		}
	}

	private ProgressThread progressThread;
}
