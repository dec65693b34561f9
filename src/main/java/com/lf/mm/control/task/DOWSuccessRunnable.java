/*
 * Runs on the handler after a DuoMeng download succeeds: it removes the step's entry, marks it -3,
 * logs analytics events for the step name and the platform, and reports completion to the
 * listener.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class DOWSuccessRunnable implements Runnable {

	DOWSuccessRunnable(DOWDownloadListener o,TaskStep taskInfo, Context c) {
		owner = o;
		task = taskInfo;
		context = c;
	}

	public void run() {
		// Removing the entry on the handler thread means a repeated success event finds nothing,
		// so the events and the callback fire at most once per entry.
		final StepCallbackHolder entry = ((StepCallbackHolder) owner.owner.tasksByDownloadId
				.remove(task.getId()));

		if (entry != null) {
			if (entry.taskInfo != null) {
				entry.taskInfo.setState(-3);
				MobclickAgent.onEvent(context, context.getString(R.string(context,
						"download_over")), entry.taskInfo.getName());
				MobclickAgent.onEvent(context, context.getString(R.string(context,
						"platform_download_over")), "多盟");
			}
			if (entry.listener != null) {
				entry.listener.onTaskComplete(entry.taskInfo);
			}
		}
	}

	private DOWDownloadListener owner;
	private final TaskStep task;
	private final Context context;

}
