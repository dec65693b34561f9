package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskStep;
import com.umeng.analytics.MobclickAgent;

/**
 * Receives the result of moneyManager.submitTask and hands it back to TaskDownload's handler
 * thread. On failure it posts CallbackErrorRunnable with the message; the numeric code is not
 * passed on. On success it logs an analytics event naming the step's platform, then posts
 * SuccessRunnable, which marks both steps finished.
 */
final class ProcessCallback implements IncomeCallback {
	private final TaskStep step;
	private final TaskStep linkedStep;
	private final TaskStepCallback callback;
	private TaskStepHandler stepHandler;

	ProcessCallback(TaskStepHandler stepHandler, TaskStep step, TaskStep linkedStep, TaskStepCallback callback) {
		this.stepHandler = stepHandler;
		this.step = step;
		this.linkedStep = linkedStep;
		this.callback = callback;
	}

	@Override
	public final void onFailure(int code, String message) {
		this.stepHandler.download.handler.post(new CallbackErrorRunnable(this, this.callback, this.step, message));
	}

	@Override
	public final void onSuccess(Object result) {
		// The analytics event is recorded on the calling thread, before the handler runs the
		// success work.
		MobclickAgent.onEvent(this.stepHandler.download.context, this.stepHandler.download.context.getString(com.fentalix.tool.R.string(this.stepHandler.download.context, "platform_exp")), this.step.getTaskInfo().getPlatform());
		this.stepHandler.download.handler.post(new SuccessRunnable(this, this.linkedStep, this.step, this.callback));
	}
}
