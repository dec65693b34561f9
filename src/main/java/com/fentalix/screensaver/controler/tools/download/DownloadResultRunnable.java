/*
 * Carries a download's result code, callback and stream onto the main thread. run maps -3 to a
 * "success" call with the stream, and -4 or -5 to an error label with a null stream. Any other
 * code calls nothing.
 */
package com.fentalix.screensaver.controler.tools.download;

import com.fentalix.screensaver.controler.tools.DownloadCallback;

import java.io.InputStream;

final class DownloadResultRunnable implements Runnable {

	private final int resultCode;
	private final DownloadCallback callback;
	private final InputStream stream;

	DownloadResultRunnable(HandlerDownloadListener downloadListener,
			int resultCode, DownloadCallback callback, InputStream stream) {

		this.resultCode = resultCode;
		this.callback = callback;
		this.stream = stream;
	}

	// -3 成功，-4 服务器错误，-5 下载错误
	@Override
	public final void run() {
		if (resultCode == -3) {
			callback.onResult(stream, "success");
		} else if (resultCode == -4) {
			callback.onResult(null, "server_err");
		} else if (resultCode == -5) {
			callback.onResult(null, "download_err");
		}
	}
}
