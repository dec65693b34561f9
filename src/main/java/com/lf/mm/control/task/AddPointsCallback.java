/*
 * Receives the points result for a download started by TaskDownloadStarter and passes it to the
 * waiting step's callback. On failure the pending entry stays in pendingTasks and a retry hint is
 * posted to the owner's handler. On success the entry is removed, the step is marked -3, and the
 * reward is submitted through MoneyManager with a RewardCallback. Both paths then stop the step's
 * progress thread.
 */
package com.lf.mm.control.task;

import com.hualfling.OnAddPointsListener;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.task.model.TaskStep;

final class AddPointsCallback implements OnAddPointsListener {

	AddPointsCallback(TaskDownloadStarter o, TaskStep taskInfo) {
		starter = o;
		task = taskInfo;
	}
	public void addPointsFailed(String adId) {

		// The entry is only read here, not removed, so a later success for the same ad id can
		// still find it.
		StepCallbackHolder entry = ((StepCallbackHolder) starter.pendingTasks.get(adId));
		if (entry != null) {
			starter.owner.handler.post(new RetryHintRunnable(this, entry, task));
		}

		// The interrupt makes ProgressThread's sleep throw, so its loop breaks and it posts no
		// more progress.
		final ProgressThread progressThread = ((ProgressThread) starter.progressThreads
				.remove(adId));
		if (progressThread != null)
			progressThread.interrupt();
	}

	public void addPointsSucceeded(String adId, String messge, int points) {

		StepCallbackHolder entry = ((StepCallbackHolder) starter.pendingTasks
				.remove(adId));
		if (entry != null) {
			// The step is marked done before the reward request, so the state does not wait for
			// the server's reply.
			entry.taskInfo.setState(-3);
			MoneyManager.getInstance(starter.owner.context).submitReward(entry.taskInfo,
					entry.taskInfo.getReward(), true, "点乐",
					new RewardCallback(this, entry, task));
		}

		final ProgressThread progressThread = ((ProgressThread) starter.progressThreads
				.remove(adId));
		if (progressThread != null)
			progressThread.interrupt();
	}
	
	private final TaskStep task;
	TaskDownloadStarter starter;
}
