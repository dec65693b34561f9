/*
 * Listener for main-thread delivery. Start and progress go to the DownloadCallback in the task's
 * mTag directly on the reporting thread, while the final result is wrapped in a
 * DownloadResultRunnable and posted to the manager's main handler.
 */
package com.fentalix.screensaver.controler.tools.download;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.tools.DownloadCallback;

import java.io.InputStream;

final class HandlerDownloadListener implements DownloadListener {

	private DownloadManager downloadManager;

	HandlerDownloadListener(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	@Override
	public final void onDownloadStart(DownloadTask task) {

		DownloadCallback dTask = (DownloadCallback) task.mTag;
		dTask.onStart();
	}

	@Override
	public final void onDownloadRefresh(DownloadTask task, int rate) {

		DownloadCallback dTask = (DownloadCallback) task.mTag;
		dTask.onProgress(Integer.valueOf(rate));
	}

	@Override
	public final void onDownloadPause(DownloadTask task) {
	}

	@Override
	public final void onDownloadOver(int code, DownloadTask task,
			InputStream inputStream) {

		DownloadCallback dTask = (DownloadCallback) task.mTag;
		// Only the result is posted, so onStart and onProgress can run on a different thread from
		// onResult.
		downloadManager.mainHandler.post(new DownloadResultRunnable(this, code,
				dTask, inputStream));
	}
}
