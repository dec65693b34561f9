package com.lf.mm.control.task;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import cn.dow.android.DOW;

import com.lf.controler.tools.ApkUtil;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多盟下载器
 */
public final class DuoMengDownloader {
	/**
	 * 通过下载id获取任务对象map
	 */
	Map tasksByDownloadId;
	/**
	 * 通过包名得到任务对象
	 */
	private Map tasksByApkName;

	final TaskDownload owner;

	public DuoMengDownloader(TaskDownload taskDownload) {
		super();
		owner = taskDownload;
		tasksByDownloadId = new ConcurrentHashMap();
		tasksByApkName = new ConcurrentHashMap();
	}

	/**
	 * 开始下载
	 */
	public final void startDownload(Context context, TaskStep taskInfo,
			TaskStepCallback taskCallback) {
		// The same step is stored twice, under its id and under its package name, as separate
		// holders.
		StepCallbackHolder t = new StepCallbackHolder(taskCallback, taskInfo);
		StepCallbackHolder byPackage = new StepCallbackHolder(taskCallback,
				taskInfo);
		tasksByDownloadId.put(taskInfo.getId(), t);
		tasksByApkName.put(taskInfo.getPackageName(), byPackage);
		// The wall singleton keeps only the latest step and callback, so a second start replaces
		// the first.
		DuoMengMissionHolder.getInstance(context).setCallback(taskCallback);
		DuoMengMissionHolder.getInstance(context).setTask(taskInfo);
		File sdcardDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// This file check uses the apk name, while the install check below uses the package name.
		boolean isComplete = ApkUtil.isComplete(
				context,
				new File(sdcardDir, taskInfo.getApkName() + ".apk").getAbsolutePath());
		if (ApkUtil.isInstall(context, taskInfo.getPackageName())) {
			owner.dispatchTask(taskInfo,
					taskCallback, context);
			tasksByDownloadId.remove(taskInfo.getId());
			TaskDownload.thirdPartyReceiver
					.removeData(taskInfo);
		} else {
			if (!isComplete) {
				MobclickAgent.onEvent(context, context.getString(R.string(context,
						"download_start")), taskInfo.getName());
				MobclickAgent.onEvent(context, context.getString(R.string(context,
						"platform_download_start")), "多盟");
			}
		}
		if (isComplete) {
			taskInfo.setState(-3);
			if (taskCallback != null) {
				taskCallback.onTaskComplete(taskInfo);
			}
		}
		if (ApkUtil.isInstall(context, taskInfo.getPackageName())) {
			return;
		}
		// A new listener is registered on every start. Each listener only looks up its own step's
		// id.
		DOWDownloadListener download = new DOWDownloadListener(this, taskInfo,
				context);
		DOW.getInstance(context).registerDownLoadListener(download);
		// The context must be an Activity, or the cast throws ClassCastException. A finishing
		// Activity gets no download.
		if (!((Activity) context).isFinishing()) {
			DOW.getInstance(context).download(context,
					Integer.valueOf(taskInfo.getId()), taskInfo.getPackageName());
		}
	}

}
