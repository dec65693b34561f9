/*
 * Starts a points-wall download for a task step and sets up its feedback. The callback is kept in
 * pendingTasks for AddPointsCallback, and a ProgressThread per ad id is started or reused to
 * simulate progress. The ad id and type sent to DevInit depend on the step type: type 10 uses the
 * step itself, and type 101 uses the first unfinished type-20 step of the same task. It then
 * checks the Downloads folder and the installed packages to report completion or dispatch the step
 * at once, logging start events only for a new download.
 */
package com.lf.mm.control.task;

import android.os.Environment;

import com.hualfling.AdType;
import com.hualfling.DevInit;
import com.lf.controler.tools.ApkUtil;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.StatsTracker;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TaskDownloadStarter {
	/**
	 * 等待任务
	 */
	Map pendingTasks;
	/**
	 * 进度线程
	 */
	Map progressThreads;

	/**
	 * The owner supplies the context, the handler and dispatchTask, and it is also what each
	 * ProgressThread is built with.
	 */
	final TaskDownload owner;

	TaskDownloadStarter(TaskDownload owner) {
		super();
		this.owner = owner;
		pendingTasks = new ConcurrentHashMap();
		progressThreads = new ConcurrentHashMap();
	}

	/**
	 * 开始下载
	 */
	public final void startDownload(final TaskStep taskStep,
			final TaskStepCallback callback) {
		String adId = null;
		AdType adType = null;
		// The holder is stored before DevInit.download is called; a repeated call for the same ad
		// id replaces the earlier holder.
		pendingTasks.put(taskStep.getAdId(), new StepCallbackHolder(callback,
				taskStep));
		final ProgressThread progressThread = ((ProgressThread) progressThreads
				.get(taskStep.getAdId()));
		// One thread per ad id: an existing thread keeps its progress count and only gets the new
		// holder.
		if (progressThread == null) {
			ProgressThread progressThread2 = new ProgressThread(owner);
			progressThread2.entry = new StepCallbackHolder(
					callback, taskStep);
			// entry is set before start because run reads it on the first tick.
			progressThread2.start();
			progressThreads.put(taskStep.getAdId(), progressThread2);
		} else {
			progressThread.entry = new StepCallbackHolder(
					callback, taskStep);
		}
		// 获取广告id及广告类型
		if (taskStep.getType().equals("10")) {
			// Type 10 uses the step's own ad id with the plain list type.
			adType = AdType.ADLIST;
			adId = taskStep.getAdId();
		} else if (taskStep.getType().equals("101")) {
			// Type 101 scans the parent task's steps in order for the first type-20 step not yet
			// complete; for steps [20 done, 20 open] it picks the second.
			TaskStep nextStep = null;
			Iterator iterator = taskStep.getTask().getSteps().iterator();
			while (iterator.hasNext()) {
				TaskStep step = (TaskStep) iterator.next();
				if (step.getType().equals("20")) {
					if (!step.isComplete()) {
						nextStep = step;
						break;
					}
				}
			}
			// With nothing left to do, this returns before the SDK call and the checks below,
			// although the holder and the progress thread above are already registered.
			if (nextStep == null)
				return;
			adId = nextStep.getAdId();
			// The next step's extra picks the list type: "0", "1" and "2" map to ADSIGNTASKLIST,
			// ADTIMETASKLIST and ADINSTALLTASKLIST; any other value leaves adType null.
			if ("0".equals(nextStep.getExtra()))
				adType = AdType.ADSIGNTASKLIST;
			else if ("1".equals(nextStep.getExtra()))
				adType = AdType.ADTIMETASKLIST;
			else if ("2".equals(nextStep.getExtra()))
				adType = AdType.ADINSTALLTASKLIST;
		}
		StatsTracker.getInstance(owner.context).track("点乐", taskStep);
		// For step types other than 10 and 101, adId and adType are both still null here.
		DevInit.download(owner.context, adId, adType,
				new AddPointsCallback(this, taskStep));
		File sdcardDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// An APK named after the package in the public Downloads folder counts as complete, even
		// before the SDK reports back.
		boolean isComplete = ApkUtil.isComplete(
				owner.context,
				new File(sdcardDir, taskStep.getPackageName() + ".apk").getAbsolutePath());
		if (isComplete) {
			taskStep.setState(-3);
			if (callback != null) {
				callback.onTaskComplete(taskStep);
			}
		}
		// For an installed package the step goes straight to the owner's dispatch, and its pending
		// entry is dropped so AddPointsCallback finds nothing for this ad id.
		if (ApkUtil.isInstall(owner.context, taskStep.getPackageName())) {
			owner.dispatchTask(taskStep,
					callback, owner.context);
			pendingTasks.remove(taskStep.getAdId());
			TaskDownload.thirdPartyReceiver
					.removeData(taskStep);
		} else {
			// Start events are logged only when the package is neither installed nor already
			// downloaded.
			if (!isComplete) {
				MobclickAgent.onEvent(owner.context, owner.context.getString(R
						.string(owner.context, "download_start")), taskStep
						.getName());
				MobclickAgent.onEvent(owner.context, owner.context.getString(R
						.string(owner.context, "platform_download_start")), "点乐");
			}
		}
	}
}
