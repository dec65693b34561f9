package com.lf.controler.tools.download;

import java.io.InputStream;

/**
 * Events of one DownloadTask, called on DownloadCenter's worker thread. Codes of onDownloadOver:
 * -3 done (stream = the body, or the saved file), -4 server error (stream = the error body),
 * -5 download error (stream empty), -7 cancelled.
 */
public interface DownloadListener {

	void onDownloadStart(DownloadTask task);

	/** progress in percent */
	void onDownloadRefresh(DownloadTask task, int progress);

	void onDownloadPause(DownloadTask task);

	void onDownloadOver(int code, DownloadTask task, InputStream stream);
}
