/*
 * Posted on each tick by ProgressThread: it marks the step -2 and passes the thread's progress to
 * the listener. Progress is read when this runs, so it may be newer than the value at posting
 * time.
 */
package com.lf.mm.control.task;

final class ThreadProgressRunnable implements Runnable {

	ThreadProgressRunnable(ProgressThread o) {
		progressThread = o;
	}

	public void run() {
		progressThread. entry.taskInfo.setState(-2);
		if (progressThread.entry.listener != null) {
			progressThread.entry.listener.onProgress(progressThread.entry.taskInfo, progressThread.progress);
		}
	}

	private ProgressThread progressThread;

}
