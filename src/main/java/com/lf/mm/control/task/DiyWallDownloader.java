/*
 * Starts an offer-wall download for a step whose extra is an AppSummaryObject, and stores its
 * callback by the app's ad id so DiyAppNotifyListener can find it. After asking the SDK to open or
 * download the app, it dispatches the step through TaskDownload at once if the package is already
 * installed. It reports completion if SanYouTaskType gives the step state -3. A new
 * DiyAppNotifyListener is registered on every call, and any exception, including a wrong extra
 * type, ends in onTaskError.
 */
package com.lf.mm.control.task;

import aga.fdf.grd.os.df.AppSummaryObject;
import aga.fdf.grd.os.df.DiyOfferWallManager;

import android.app.Activity;
import android.content.Context;

import com.lf.controler.tools.ApkUtil;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.SanYouTaskType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 三有下载器
 */
final class DiyWallDownloader {
	/**
	 * 通过下载id获取任务对象map
	 */
	Map tasksByAdId;
	/**
	 * The owning TaskDownload supplies the handler, the context and dispatchTask.
	 */
	final TaskDownload owner;

	DiyWallDownloader(TaskDownload taskDownload) {
		super();
		owner = taskDownload;
		tasksByAdId = new ConcurrentHashMap();
	}

	/**
	 * 开始下载
	 */
	public final void startDownload(TaskStep taskInfo, TaskStepCallback taskCallback, Context context) {
		try {
			// A wrong extra type throws ClassCastException here, which the outer catch reports as
			// a download error.
			AppSummaryObject appInfo = (AppSummaryObject)taskInfo.getExtra();
			StepCallbackHolder t = new StepCallbackHolder(taskCallback, taskInfo);
			// A null extra throws on getAdId here and also ends in the outer catch with
			// onTaskError.
			tasksByAdId.put(appInfo.getAdId(), t);
			if (appInfo != null) {
				// 打开或下载应用
				DiyOfferWallManager.getInstance(context).openOrDownloadApp(
						(Activity) context, appInfo);
				// Already installed: the step goes to the owner's dispatch, its ad-id entry is
				// dropped so SDK events no longer reach this callback, and it is removed from the
				// third-party receiver.
				if (ApkUtil.isInstall(owner.context,
						taskInfo.getPackageName())) {
					owner.dispatchTask(taskInfo,
							taskCallback, context);
					tasksByAdId.remove(appInfo.getAdId());
					TaskDownload.thirdPartyReceiver
					.removeData(taskInfo);
				}
				try {
					// This throws if the step has no parent task, which skips the state check; the
					// inner catch swallows that and any error from SanYouTaskType, so registration
					// below still happens.
					taskInfo.getTask().getId();
					int state = SanYouTaskType.getState(taskInfo);
					if (state == -3) {
						taskInfo.setState(-3);
						if (taskCallback != null) {
							taskCallback.onTaskComplete(taskInfo);
						}
					}
				} catch (Exception e) {

				}
				// 监听下载
				DiyOfferWallManager.getInstance(owner.context).registerListener(
						new DiyAppNotifyListener(this, taskInfo));
			} else {
				if (taskCallback != null) {
					taskCallback.onTaskError(taskInfo, "下载失败");
				}
			}
		} catch (Exception e) {
			// The same generic message is used for every exception, so the cause is not passed to
			// the caller.
			if (taskCallback != null) {
				taskCallback.onTaskError(taskInfo, "下载失败");
			}

		}
	}

}
