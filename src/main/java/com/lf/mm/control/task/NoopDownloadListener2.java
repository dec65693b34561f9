/*
 * Used as the listener for the click-URL report requests that ApkTaskLauncher sends. Every
 * callback is empty, so start, progress, pause and the final result are all ignored.
 */
package com.lf.mm.control.task;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.InputStream;

final class NoopDownloadListener2 implements DownloadListener {
	NoopDownloadListener2(ApkTaskLauncher launcher) {
	}

	@Override
	public final void onDownloadStart(DownloadTask task) {
	}

	@Override
	public final void onDownloadRefresh(DownloadTask task, int progress) {
	}

	@Override
	public final void onDownloadPause(DownloadTask task) {
	}

	@Override
	public final void onDownloadOver(int result, DownloadTask task, InputStream stream) {
	}
}
