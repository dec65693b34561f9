/*
 * Holds one application-wide instance that sends the check request through ServiceHelper and
 * starts APK downloads through ApkDownloadManager. checkUpdate sends the package name and
 * installed version as request parameters. It wraps the callback in CallbackRelay and overrides
 * only onSuccess, to turn the returned JSON into an UpdateInfo. download takes its URL from the
 * UpdateInfo it is given and starts a download that shows a notification.
 */
package com.lf.mm.control.update;

import android.content.Context;

import com.lf.controler.tools.download.ApkDownloadManager;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.controler.tools.SoftwareData;
import com.lf.mm.control.address.ServiceHelper;
import com.lf.mm.control.friendincome.CallbackRelay;
import com.lf.mm.control.friendincome.IncomeCallback;

import org.json.JSONObject;

/**
 * Asks the server for the latest version (update/check.json) and downloads its APK.
 */
public final class UpdateManager {

	private static UpdateManager instance;
	private final Context context;

	private UpdateManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized UpdateManager getInstance(Context context) {
		if (instance == null) instance = new UpdateManager(context);
		return instance;
	}

	/**
	 * Drops the stored instance, so the next getInstance builds a new one. References already
	 * handed out keep working.
	 */
	public static synchronized void releaseInstance() {
		instance = null;
	}

	/** 成功时得到最新版本的 UpdateInfo (是否比本机新由调用方比较) */
	public void checkUpdate(IncomeCallback callback) {
		ServiceHelper.getInstance(context).call("update/check.json", new CallbackRelay(callback) {
			@Override
			public void onSuccess(Object data) {
				callback.onSuccess(new UpdateInfo((JSONObject) data));
			}
		}, "package", context.getPackageName(), "version", SoftwareData.getAppliactionVersion(context));
	}

	public void download(UpdateInfo info, MultiFunDownload.MultiDownloadListener listener) {
		MultiFunDownload download = ApkDownloadManager.getInstance(context).create(info.getUrl());
		download.setShowNotification(true);
		download.setDownloadListener(listener);
		download.start();
	}
}
