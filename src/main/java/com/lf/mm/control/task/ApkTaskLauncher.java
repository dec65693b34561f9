/*
 * Starts an install-type task step. It parses the step's JSON for a landing URL and a
 * comma-separated list of click URLs, and sends each click URL as a simple request with the touch
 * coordinates filled in. If the step's package is already installed, the step goes to
 * TaskDownload.dispatchTask. Otherwise the APK is downloaded to a path under the storage directory
 * that is derived from the landing URL. While a step is pending, taskMap holds its callback under
 * the step id.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.os.Bundle;

import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.download.ApkDownloadManager;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.model.TaskStep;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ApkTaskLauncher {
	/**
	 * Maps a step id to a StepCallbackHolder for a launched step; the entry is removed at once
	 * when the package turns out to be installed already.
	 */
	Map taskMap;
	private TaskDownload download;

	ApkTaskLauncher(TaskDownload download) {
		this.download = download;
		this.taskMap = new ConcurrentHashMap();
	}

	public final void launch(Context context, TaskStep step, TaskStepCallback callback) {
		String json = step.getJson();
		String landingUrl = null;
		String clickUrls = null;
		// A JSON parse failure or a missing key reports an error to the callback and returns
		// before any request or download starts.
		try {
			JSONObject object = new JSONObject(json);
			landingUrl = (String)object.get("landing_url");
			clickUrls = object.getString("click_url");
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null)
				callback.onTaskError(step, "下载失败");
			return;
		}
		// A value with no comma yields one URL, so one request is sent.
		String[] clickUrlList = clickUrls.split(",");
		Bundle extras = step.getSource() == null ? null : step.getSource().getIntent().getExtras();
		// Missing extras fall back to an empty bundle, so every coordinate below reads as 0.
		if (extras == null) extras = new Bundle();
		int downX = extras.getInt("down_x", 0);
		int downY = extras.getInt("down_y", 0);
		int upX = extras.getInt("up_x", 0);
		int upY = extras.getInt("up_y", 0);
		// Report each click url with the touch coordinates filled in
		for (String clickUrl : clickUrlList) {
			// Example: with downX 120, "x=IT_CLK_PNT_DOWN_X" becomes "x=120"; placeholders that
			// are absent from the URL leave it unchanged.
			String url = clickUrl.replace("IT_CLK_PNT_DOWN_X", String.valueOf(downX)).replace("IT_CLK_PNT_DOWN_Y", String.valueOf(downY)).replace("IT_CLK_PNT_UP_X", String.valueOf(upX)).replace("IT_CLK_PNT_UP_Y", String.valueOf(upY));
			DownloadTask task = new DownloadTask();
			task.mIsSimple = true;
			task.mTag = ("" + System.currentTimeMillis());
			task.mId = ("" + System.currentTimeMillis());
			task.mUrl = url;
			// NoopDownloadListener2 ignores the reply, so a failing click request does not affect
			// the step.
			DownloadCenter.getInstance(context).start(task, new NoopDownloadListener2(this));
		}
		this.taskMap.put(step.getId(), new StepCallbackHolder(callback, step));
		String apkPath = MoneyUtil.getStorageDir(context) + "/cpc/" + landingUrl.replace(":", "").replace("/", "").replace(".", "") + "/download.apk";
		boolean complete = ApkUtil.isComplete(context, new File(apkPath).getAbsolutePath());
		// The package is checked before the file, so an installed package is dispatched even if
		// the APK file is also complete.
		if (ApkUtil.isInstall(context, step.getPackageName())) {
			this.download.dispatchTask(step, callback, context);
			this.taskMap.remove(step.getId());
			TaskDownload.thirdPartyReceiver.removeData(step);
		} else if (!complete) {
			MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "download_start")), step.getName());
			MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_download_start")), "cpc");
		}
		// An already complete file sets status -3 and reports completion without waiting for a new
		// download.
		if (complete) {
			step.setStatus(-3);
			if (callback != null)
				callback.onTaskComplete(step);
		}
		if (ApkUtil.isInstall(context, step.getPackageName()))
			return;
		// This is reached for both a fresh and an already complete file; DownloadTaskListener gets
		// the step and context to report the outcome.
		MultiFunDownload apkDownload = ApkDownloadManager.getInstance(context).create(landingUrl);
		apkDownload.setDownloadFileName(apkPath);
		apkDownload.setShowNotification(false);
		apkDownload.setDownloadListener(new DownloadTaskListener(this, step, context));
		apkDownload.start();
	}
}
