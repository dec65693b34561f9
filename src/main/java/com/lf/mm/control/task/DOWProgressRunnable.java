/*
 * Delivers one download percentage to a step's listener on the handler thread, and does nothing
 * when the entry or its listener is missing; the listener argument is not kept.
 */
package com.lf.mm.control.task;

final class DOWProgressRunnable implements Runnable {

	DOWProgressRunnable(DOWDownloadListener o, StepCallbackHolder entry, int count) {
		this.entry = entry;
		progress = count;
	}

	public void run() {
		if (entry != null) {
			if (entry.listener != null) {
				entry.listener.onProgress(entry.taskInfo, progress);
			}
		}
	}

	private final StepCallbackHolder entry;
	private final int progress;

}
