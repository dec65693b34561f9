/*
 * Handles the result of a platform experience step. A failure shows the server message in a long
 * toast, so it must run on a thread with a Looper. A success logs an analytics event labelled with
 * the platform name.
 */
package com.lf.mm.control.task;

import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskStep;
import com.umeng.analytics.MobclickAgent;

final class PlatformExpListener implements IncomeCallback {

	private final TaskStep taskInfo;
	private TaskOmissStore host;

	PlatformExpListener(TaskOmissStore host, TaskStep taskInfo) {
		this.host = host;
		this.taskInfo = taskInfo;
	}

	@Override
	public final void onFailure(final int errCode, String msg) {
		Toast.makeText(host.context, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onSuccess(Object obj) {
		MobclickAgent.onEvent(
				host.context,
				host.context.getString(com.fentalix.tool.R.string(host.context,
						"platform_exp")), taskInfo.getTask().getPlatformName());
	}
}
