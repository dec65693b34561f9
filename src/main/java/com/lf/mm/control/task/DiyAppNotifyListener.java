/*
 * Bridges the offer-wall SDK's download events to the step callbacks that DiyWallDownloader keeps
 * by ad id. Failure and success remove the entry and post DownloadFailTask or DownloadSuccessTask
 * to the owner's handler. Progress keeps the entry, marks the step -2 and posts
 * DownloadProgressTask. The start event only logs analytics events for the platform and for the
 * step captured when this listener was made.
 */
package com.lf.mm.control.task;

import aga.fdf.grd.os.df.DiyAppNotify;

import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class DiyAppNotifyListener implements DiyAppNotify {
	DiyAppNotifyListener(DiyWallDownloader o, TaskStep taskInfo) {
		owner = o;
		task = taskInfo;
	}

	@Override
	public void onDownloadFailed(int adId) {
		final StepCallbackHolder entry = (StepCallbackHolder) owner.tasksByAdId
				.remove(adId);
		if (entry != null) {
			owner.owner.handler.post(new DownloadFailTask(this, entry));
		}

	}

	public void onDownloadProgressUpdate(int adId, long partSize,
			long downloadedSize, int progress, long remainSize) {
		StepCallbackHolder entry = ((StepCallbackHolder) owner.tasksByAdId
				.get(adId));
		if (entry != null) {
			// -2 is the in-progress state, also set by ThreadProgressRunnable.
			entry.taskInfo.setState(-2);
			owner.owner.handler.post(new DownloadProgressTask(this, entry,
					progress));
		}

	}

	public void onDownloadStart(int appId) {
		MobclickAgent
			.onEvent(
					owner.owner.context,
					owner.owner.context.getString(R.string(
							owner.owner.context, "platform_download_start")),
					"三有");
		MobclickAgent.onEvent(owner.owner.context, owner.owner.context.getString(R
				.string(owner.owner.context, "download_start")),
				task.getName());

	}

	@Override
	public void onDownloadSuccess(int adId) {
		final StepCallbackHolder entry = (StepCallbackHolder) owner.tasksByAdId
				.remove(adId);
		if (entry != null) {
			owner.owner.handler.post(new DownloadSuccessTask(this, entry));
		}

	}

	public void onInstallSuccess(int Id) {
		;
	}

	private DiyWallDownloader owner;
	private final TaskStep task;
}
