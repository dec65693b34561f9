package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * Reward callback that ignores both success and failure.
 */
final class NoopRewardCallback implements IncomeCallback {

	NoopRewardCallback(TaskDownload.DownloadReceiver o) {

	}

	@Override
	public void onFailure(int i, String s) {

	}

	@Override
	public void onSuccess(Object o) {

	}
}
