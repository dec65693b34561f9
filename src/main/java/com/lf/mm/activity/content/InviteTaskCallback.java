package com.lf.mm.activity.content;

import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;

/**
 * Finishes the invite flow after the step submission. If jumpToMain is set, the main screen opens
 * on both success and failure.
 */
final class InviteTaskCallback implements IncomeCallback {
	private BindInvitationCodeCallback parent;
	private final TaskInfo task;
	private final Context context;

	InviteTaskCallback(BindInvitationCodeCallback callback, TaskInfo taskInfo,
			Context context) {
		parent = callback;
		task = taskInfo;
		this.context = context;
	}

	@Override
	public final void onFailure(int statusCode, String response) {
		if (parent.activity.jumpToMain) {
			Intent i = new Intent(context, com.zentetec.content.activity.MainActivity.class);
			context.startActivity(i);
		}
	}

	/**
	 * Marks step index 1 finished locally, then broadcasts so task lists can refresh.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public final void onSuccess(Object arg0) {
		((TaskStep) task.getSteps().get(1)).setFinished(true);
		Intent intent = new Intent("com.lf.linghua.task.finished.refresh");
		context.sendBroadcast(intent);

		if (parent.activity.jumpToMain) {
			Intent i = new Intent(context, com.zentetec.content.activity.MainActivity.class);
			context.startActivity(i);
		}
	}

}
