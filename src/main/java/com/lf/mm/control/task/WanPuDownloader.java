/*
 * Starts the APK download of a step for the owning TaskDownload. An app that is already installed
 * skips the download and is dispatched at once. Otherwise two analytics events are logged and a
 * MultiFunDownload is started without a notification, with its events routed to
 * WanPuDownloadListener.
 */
package com.lf.mm.control.task;

import android.os.Environment;

import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.download.ApkDownloadManager;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 万普下载器: downloads the step's APK with the app's downloader to Downloads/<name>.apk. The
 * install itself is completed by TaskDownload's PACKAGE_ADDED receiver.
 */
final class WanPuDownloader {

	final TaskDownload owner;

	WanPuDownloader(TaskDownload owner) {
		this.owner = owner;
	}

	public final void startDownload(TaskStep step, TaskStepCallback callback) {
		// The install check comes first, so no analytics or download happen for an app already
		// present. removeData then takes the step out of TaskDownload's static receiver.
		if (ApkUtil.isInstall(owner.context, step.getPackageName())) {
			owner.dispatchTask(step, callback, owner.context);
			TaskDownload.thirdPartyReceiver.removeData(step);
			return;
		}
		MobclickAgent.onEvent(owner.context, owner.context.getString(R.string(owner.context, "download_start")), step.getName());
		MobclickAgent.onEvent(owner.context, owner.context.getString(R.string(owner.context, "platform_download_start")), "万普");
		// The path is the public Downloads folder plus the step name and .apk, e.g. name Foo gives
		// Downloads/Foo.apk.
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), step.getName() + ".apk");
		MultiFunDownload download = ApkDownloadManager.getInstance(owner.context).create(step.getDownloadUrl());
		download.setPackageName(step.getPackageName());
		download.setDownloadFileName(apk.getAbsolutePath());
		download.setShowNotification(false);
		// The holder ties this step and its callback to the listener, so progress and results
		// reach the right caller.
		download.setDownloadListener(new WanPuDownloadListener(this, new StepCallbackHolder(callback, step)));
		download.start();
	}
}
