package com.lf.mm.control.task;

import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskStep;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the reward submission result for the single platform that TaskStepHandler routes to
 * submitReward. Unlike ProcessCallback, it acts directly on the thread that calls it and reports
 * to TaskDownload's shared taskListener rather than to a per-step callback.
 */
final class ReportingCallback implements IncomeCallback {
	private final TaskStep step;
	private final TaskStep linkedStep;
	private TaskStepHandler stepHandler;

	ReportingCallback(TaskStepHandler stepHandler, TaskStep step, TaskStep linkedStep) {
		this.stepHandler = stepHandler;
		this.step = step;
		this.linkedStep = linkedStep;
	}

	@Override
	public final void onFailure(int code, String message) {
		// With no taskListener set, a failure shows no toast and reaches nobody.
		if (this.stepHandler.download.taskListener != null) {
			Toast.makeText(this.stepHandler.download.context, message, Toast.LENGTH_LONG).show();
			this.stepHandler.download.taskListener.onTaskError(this.step, message);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		// Both steps are marked finished and the analytics event is logged even when no
		// taskListener is set to be told.
		this.linkedStep.setFinished(true);
		this.step.setFinished(true);
		MobclickAgent.onEvent(this.stepHandler.download.context, this.stepHandler.download.context.getString(com.fentalix.tool.R.string(this.stepHandler.download.context, "platform_exp")), this.step.getTaskInfo().getPlatform());
		if (this.stepHandler.download.taskListener != null)
			this.stepHandler.download.taskListener.onTaskComplete(this.step);
	}
}
