/*
 * Receives the result of submitting a TaskWeb step and forwards it to the listener through the
 * task's main handler. On success, it first records an analytics event labelled with the task
 * name, an underscore and the completion text. That event is logged even when no listener is set.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.tools.datacollect.MobStatistics;

final class WebTaskCallback implements IncomeCallback {

	final TaskWeb web;

	WebTaskCallback(TaskWeb taskweb) {
		web = taskweb;
	}

	@Override
	public final void onFailure(final int errCode, String msg) {
		if (web.listener != null) {
			web.mainHandler.post(new WebFailRunnable(this, msg));
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		MobStatistics.onEvent(
				web.context,
				"webtask_do",
				(new StringBuilder(String.valueOf(web.task.getTask().getName())))
						.append("_").append("").append("完成").toString());

		if (web.listener != null) {
			web.mainHandler.post(new WebSuccessRunnable(this));
		}
	}
}
