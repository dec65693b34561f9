/*
 * Lazily created single instance that starts downloads through DownloadCenter with one of two
 * listeners. startDownload reports results on the download center's thread to a StreamCallback in
 * the task's mTag. startDownloadOnMainThread expects a DownloadCallback there and posts the result
 * through mainHandler.
 */
package com.fentalix.screensaver.controler.tools.download;

import android.content.Context;
import android.os.Handler;

import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

final public class DownloadManager {

	Handler mainHandler;

	private static DownloadManager instance;

	private DownloadListener directListener;

	private DownloadListener handlerListener;

	private DownloadManager(Context context) {

		directListener = new DirectDownloadListener(this);
		handlerListener = new HandlerDownloadListener(this);
		// The main looper comes from the context of the first getInstance call; contexts passed
		// later are ignored here.
		mainHandler = new Handler(context.getMainLooper());
	}

	public final static DownloadManager getInstance(Context context) {

		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	public final void startDownload(Context context, DownloadTask task) {

		DownloadCenter.getInstance(context).start(task, directListener);
	}

	public final void startDownloadOnMainThread(Context context, DownloadTask task) {

		DownloadCenter.getInstance(context).start(task, handlerListener);
	}
}
