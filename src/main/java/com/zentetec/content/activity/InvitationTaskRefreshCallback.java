/*
 * Income callback run after an invitation code is submitted. On success it marks the task's step
 * at list index 1 as completed and broadcasts the task refresh action; on failure it does nothing.
 */
package com.zentetec.content.activity;

import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;

/**
 * 填写邀请码后刷新任务状态的回调
 * 
 */
final class InvitationTaskRefreshCallback implements IncomeCallback {
	/**
	 * Marks step 1 done locally once the server confirms it. This index must match the step
	 * InvitationCodeCallback completes.
	 */
	private final TaskInfo taskInfo;

	private final Context context;

	InvitationTaskRefreshCallback(InvitationCodeCallback invitationCodeCallback, TaskInfo taskInfo, Context context) {
		super();
		// Changed in place by onSuccess, so the caller sees the update through its own reference.
		this.taskInfo = taskInfo;
		this.context = context;
	}

	/**
	 * On failure the local step stays incomplete and no refresh broadcast is sent.
	 */
	@Override
	public void onFailure(int arg0, String arg1) {
	}

	/**
	 * Index 1 is the second entry of getSteps(); the list needs at least two steps or get throws.
	 */
	@Override
	public void onSuccess(Object arg0) {
		/** 更新任务进度 **/
		taskInfo.getSteps().get(1).setCompleted(true);
		/** 发送更新任务广播 **/
		context.sendBroadcast(new Intent("com.lf.linghua.task.finished.refresh"));
	}
}
