/*
 * Turns a rank-list fetch result into a broadcast: ACTION_FAIL on failure and ACTION_SUCCESS on
 * success. The intent is sent through the manager's context, reached via the refresh callback, and
 * carries neither the error code nor the payload.
 */
package com.lf.mm.control.ranklist;

import android.content.Intent;

import com.lf.mm.control.friendincome.IncomeCallback;

final class RankListBroadcastCallback implements IncomeCallback {

	private RankListRefreshCallback refreshCallback;

	RankListBroadcastCallback(RankListRefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	@Override
	public final void onFailure(int errType, String errStr) {
		refreshCallback.manager.context.sendBroadcast(new Intent(
				RankListManager.ACTION_FAIL));
	}

	@Override
	public final void onSuccess(Object obj) {
		refreshCallback.manager.context.sendBroadcast(new Intent(
				RankListManager.ACTION_SUCCESS));
	}

}
