package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * Reward callback that does nothing on either outcome.
 */
final class NoopRewardCallbackB implements IncomeCallback {

	NoopRewardCallbackB(TaskDownload.DownloadReceiver o) {
	}

	@Override
	public void onFailure(int i, String s) {

	}

	@Override
	public void onSuccess(Object o) {

	}
}
