/*
 * Handles the result of a platform sign step. A failure logs an event labelled with the platform,
 * "_fail_" and the message, so platform "abc" with message "timeout" gives "abc_fail_timeout",
 * then shows the message in a long toast. A success logs three events: one labelled "success", one
 * with the platform name, and one with the platform, an underscore and the step name.
 */
package com.lf.mm.control.task;

import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskStep;
import com.umeng.analytics.MobclickAgent;

final class SignListener implements IncomeCallback {

	private final TaskStep taskInfo;
	private TaskOmissStore host;

	SignListener(TaskOmissStore host, TaskStep taskInfo) {
		this.host = host;
		this.taskInfo = taskInfo;
	}

	@Override
	public final void onFailure(final int errCode, final String msg) {
		MobclickAgent
				.onEvent(
						host.context,
						host.context.getString(com.fentalix.tool.R.string(
								host.context, "platform_sign_info")),
						(new StringBuilder(String.valueOf(taskInfo.getTask().getPlatformName())))
								.append("_").append("fail_").append(msg)
								.toString());
		Toast.makeText(host.context, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onSuccess(Object obj) {
		MobclickAgent.onEvent(
				host.context,
				host.context.getString(com.fentalix.tool.R.string(host.context,
						"platform_sign_info")), "success");
		MobclickAgent.onEvent(
				host.context,
				host.context.getString(com.fentalix.tool.R.string(host.context,
						"platform_sign")), taskInfo.getTask().getPlatformName());
		MobclickAgent.onEvent(
				host.context,
				host.context.getString(com.fentalix.tool.R.string(host.context,
						"sign_name")),
				(new StringBuilder(String.valueOf(taskInfo.getTask().getPlatformName())))
						.append("_").append(taskInfo.getStepName()).toString());
	}
}
