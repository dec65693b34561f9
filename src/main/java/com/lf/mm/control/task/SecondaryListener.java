/*
 * Wraps a TaskStepCallback so that completion and error events are re-posted through
 * TaskDownload's handler instead of running on the caller's thread.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskStep;

final class SecondaryListener implements TaskStepCallback {
	private TaskDownload download;
	private final TaskStepCallback callback;

	SecondaryListener(TaskDownload download, TaskStepCallback callback) {
		this.download = download;
		this.callback = callback;
	}

	@Override
	public final void onTaskComplete(TaskStep step) {
		this.download.handler.post(new SecondarySuccessRunnable(this, this.callback, step));
	}

	@Override
	public final void onTaskError(TaskStep step, String message) {
		this.download.handler.post(new SecondaryErrorRunnable(this, this.callback, step, message));
	}

	/**
	 * Progress is never forwarded, so the wrapped callback gets no progress updates.
	 */
	@Override
	public final void onProgress(TaskStep step, int progress) {
	}
}
