/*
 * One-method callback for a finished download: an input stream plus a status string.
 */
package com.fentalix.screensaver.controler.tools.download;

import java.io.InputStream;

/**
 * Result of a download: the stream ("success") or null ("server_err", "download_err").
 */
public interface StreamCallback {
	void onResult(InputStream stream, String status);
}
