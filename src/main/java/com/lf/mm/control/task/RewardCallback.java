/*
 * Finishes the reward submission started by AddPointsCallback. Failure passes the server's content
 * to the listener as an error for the original step. Success logs the parent task's name under a
 * platform event and reports the held step complete.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class RewardCallback implements IncomeCallback {
	public void onFailure(int statusCode, String content) {
		if (entry.listener != null){
			entry.listener.onTaskError(task, content);
		}
	}
	@Override
	public void onSuccess(Object other) {
		// getTask() must be non-null here, because its name is read before the listener is called.
		MobclickAgent.onEvent(callbackOwner.starter.owner.context, callbackOwner.starter.owner.context.getString(R.string(callbackOwner.starter.owner.context, "platform_exp")), entry.taskInfo.getTask().getName());
		if (entry.listener != null)
			entry.listener.onTaskComplete(entry.taskInfo);
	}

	RewardCallback(AddPointsCallback o, StepCallbackHolder taskInfo, TaskStep taskStep) {
		callbackOwner = o;
		entry = taskInfo;
		task = taskStep;

	}

	private final StepCallbackHolder entry;

	private AddPointsCallback callbackOwner;

	private final TaskStep task;

}
