/*
 * After the server accepts the first newbie task step, marks that step completed on the held
 * TaskInfo and broadcasts a task refresh; a failure is ignored and leaves the step as it was. The
 * broadcast reaches the context through the owning BindPhoneCallback's activity.
 */
package com.zentetec.content.activity;

import android.content.Intent;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;

/** 绑定手机后刷新任务状态的回调 **/
final class BindTaskRefreshCallback implements IncomeCallback {
	private BindPhoneCallback owner;
	private final TaskInfo taskInfo;
	BindTaskRefreshCallback(BindPhoneCallback owner, TaskInfo taskInfo) {
		this.owner = owner;
		this.taskInfo = taskInfo;
	}
	@Override
	public void onFailure(int arg0, String arg1) {}
	@Override
	public void onSuccess(Object arg0) {
		/**更新任务进度 **/
		taskInfo.getSteps().get(0).setCompleted(true);
		/**发送更新任务广播 **/
		owner.activity.context.sendBroadcast(new Intent("com.lf.linghua.task.finished.refresh"));
	}
}
