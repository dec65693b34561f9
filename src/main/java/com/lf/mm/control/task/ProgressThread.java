/*
 * Simulates download progress for one step once a second until the APK appears complete in the
 * public Downloads folder or the network drops. Each tick adds a random amount to progress and
 * posts ThreadProgressRunnable. Completion removes this thread from the shared progressThreads map
 * and posts CompleteRunnable; loss of network posts FailRunnable. The entry field must be set
 * before start, and an interrupt ends the loop.
 */
package com.lf.mm.control.task;

import android.os.Environment;

import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.NetWorkManager;

import java.io.File;
import java.util.Random;

/**
 * 下载进度更新线程
 *
 */
final class ProgressThread extends Thread {

	public ProgressThread(TaskDownload taskDownload) {
		super();
		owner = taskDownload;
		// Wi-Fi is checked once, at construction, so a later network switch does not change the
		// tick size.
		if (NetWorkManager.getInstance(taskDownload.context).getWifiStatue() > 0) {
			onWifi = true;
		}
		setName("dianle-progress-cos");
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {

		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
			// The APK path is built from the package name on the first tick and then reused.
			if (apkPath == null) {
				File sdcardDir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

				apkPath = new File(sdcardDir, entry.taskInfo.getPackageName() + ".apk")
						.getAbsolutePath();

			}

			if (ApkUtil.isComplete(owner.context, apkPath)) {
				// Removing the thread from the map lets a later startDownload for this ad id
				// create a new thread instead of reusing this finished one.
				TaskDownload.dianLeHandler.progressThreads
						.remove(entry.taskInfo.getAdId());
				owner.handler.post(new CompleteRunnable(this));
				return;
			}
			if (NetWorkManager.getInstance(owner.context).isConnect()) {

				// Growth stops once progress passes 90. From 90, a Wi-Fi tick adds 0 to 10 and
				// others add 0 to 5, so the value tops out at 100 or 95.
				if (progress <= 90) {
					if (onWifi) {
						progress += random.nextInt(11);
					} else {
						progress += random.nextInt(6);
					}
				}

				owner.handler.post(new ThreadProgressRunnable(this));
			} else {
				owner.handler.post(new FailRunnable(this));
				return;
			}

		}
	}

	int progress;
	private TaskDownload owner;
	private String apkPath;
	private boolean onWifi;
	private Random random = new Random();
	StepCallbackHolder entry;
}
