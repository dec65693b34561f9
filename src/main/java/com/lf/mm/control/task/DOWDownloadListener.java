/*
 * Forwards the download events of one step from the DuoMeng SDK to the callback held in
 * DuoMengDownloader's tasksByDownloadId map, posting each update to the owner's handler. Only
 * progress and success are handled; the other events are ignored.
 */
package com.lf.mm.control.task;

import android.content.Context;

import cn.dow.android.listener.DownloadListener;

import com.lf.mm.control.task.model.TaskStep;

/**
 * 下载监听
 * 
 */
final class DOWDownloadListener implements DownloadListener {

	DOWDownloadListener(DuoMengDownloader o, TaskStep taskInfo,
			Context appContext) {
		owner = o;
		task = taskInfo;
		context = appContext;
	}

	public void onDownloadStart(int id) {
		;
	}

	public void onProgressChange(int id, long count, long current) {
		// Percentage of bytes received: current 512 of count 2048 gives 25. A count of zero makes
		// the long division throw ArithmeticException.
		final int progress = (int) (current * 100 / count);
		// The entry is looked up by the step id, not the SDK id passed in. It may be null, and
		// DOWProgressRunnable allows for that.
		final StepCallbackHolder entry = ((StepCallbackHolder) owner.tasksByDownloadId
				.get(task.getId()));
		owner.owner.handler.post(new DOWProgressRunnable(this, entry, progress));
	}

	public void onDownloadSuccess(int id) {
		owner.owner.handler.post(new DOWSuccessRunnable(this, task, context));

	}

	public void onDownloadFailed(int id, String message) {
		;
	}

	public void onInstallSuccess(int id) {
		;
	}

	private final Context context;
	private final TaskStep task;
	DuoMengDownloader owner;
}
