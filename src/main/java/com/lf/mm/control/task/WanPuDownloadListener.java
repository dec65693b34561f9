/*
 * Forwards the download events of one step to its StepCallbackHolder, posting progress, failure
 * and success runnables to the owning TaskDownload's handler; pause, install and activity events
 * are ignored.
 */
package com.lf.mm.control.task;

import com.lf.controler.tools.download.DownloadTask;
import com.lf.controler.tools.download.MultiFunDownload;

import java.io.InputStream;

/**
 * Download events of one 万普 step, passed to its listener on the main thread.
 */
final class WanPuDownloadListener implements MultiFunDownload.MultiDownloadListener {

	private final WanPuDownloader downloader;
	private final StepCallbackHolder holder;

	WanPuDownloadListener(WanPuDownloader downloader, StepCallbackHolder holder) {
		this.downloader = downloader;
		this.holder = holder;
	}

	@Override
	public final void onDownloadStart(DownloadTask task) {
		// -2 marks the step as downloading in its in-memory state.
		holder.taskInfo.setState(-2);
	}

	@Override
	public final void onDownloadRefresh(DownloadTask task, int progress) {
		// Without a listener nothing is posted, so progress is dropped.
		if (holder.listener != null) {
			downloader.owner.handler.post(new ProgressReporter(this, holder, progress));
		}
	}

	@Override
	public final void onDownloadPause(DownloadTask task) {
	}

	@Override
	public final void onDownloadOver(int result, DownloadTask task, InputStream stream) {
		// -3 is the only success result; any other value posts FailureReporter and returns before
		// the success path.
		if (result != -3) {
			downloader.owner.handler.post(new FailureReporter(this, holder));
			return;
		}
		downloader.owner.handler.post(new DownloadSuccessTask(null, holder));
	}

	@Override
	public final void onInstall(DownloadTask task) {
	}

	@Override
	public final void onStartActivity(DownloadTask task) {
	}
}
