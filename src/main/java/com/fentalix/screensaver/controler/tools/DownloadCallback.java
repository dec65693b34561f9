/*
 * Adds start and percentage progress events to StreamCallback's final result, all delivered on the
 * main thread.
 */
package com.fentalix.screensaver.controler.tools;

import com.fentalix.screensaver.controler.tools.download.StreamCallback;

/**
 * Callback of DownloadManager.startDownloadOnMainThread; the result arrives on the main thread.
 */
public interface DownloadCallback extends StreamCallback {
	void onStart();

	void onProgress(Integer progress);
}
