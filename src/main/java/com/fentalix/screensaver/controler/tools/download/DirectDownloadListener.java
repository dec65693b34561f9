/*
 * Delivers the final result of a download straight to the StreamCallback stored in the task's
 * mTag, on whatever thread the download center reports from. Start, progress and pause events are
 * ignored.
 */
package com.fentalix.screensaver.controler.tools.download;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.InputStream;

final class DirectDownloadListener implements DownloadListener {

	DirectDownloadListener(DownloadManager downloadManager) {
	}

	@Override
	public final void onDownloadStart(DownloadTask task) {
	}

	@Override
	public final void onDownloadRefresh(DownloadTask task, int rate) {
	}

	@Override
	public final void onDownloadPause(DownloadTask task) {
	}

	// -3 成功，-4 服务器错误，-5 下载错误
	@Override
	public final void onDownloadOver(int code, DownloadTask task,
			InputStream inputStream) {

		// A code other than -3, -4 or -5 reaches no callback.
		StreamCallback callback = (StreamCallback) task.mTag;
		if (code == -3) {
			callback.onResult(inputStream, "success");
		} else if (code == -4) {
			callback.onResult(null, "server_err");
		} else if (code == -5) {
			callback.onResult(null, "download_err");
		}
	}
}
