/*
 * Shows a long toast on the handler saying the downloaded APK could not be parsed; the receiver
 * passed in is not kept.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

	ToastRunnable(TaskDownload.DownloadReceiver o, Context c) {
		context = c;
	}
	public void run() {
		Toast.makeText(context, "下载的apk不能正确解析", Toast.LENGTH_LONG).show();
	}

	private final Context context;
}
