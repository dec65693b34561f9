/*
 * Acts on the cache checker's Boolean. TRUE starts a network fetch whose outcome
 * RankListBroadcastCallback broadcasts; FALSE reparses the cached file and broadcasts success at
 * once. Its manager field is read by RankListBroadcastCallback.
 */
package com.lf.mm.control.ranklist;

import android.content.Intent;

import com.lf.view.tools.imagecache.CallBack;

final class RankListRefreshCallback implements CallBack {

	RankListManager manager;

	RankListRefreshCallback(RankListManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onResult(Object obj) {
		if (((Boolean) obj).booleanValue()) {
			manager.loader
					.fetchRankList(new RankListBroadcastCallback(this));
		} else {
			manager.loader.reload();
			manager.context.sendBroadcast(new Intent(
					RankListManager.ACTION_SUCCESS));
		}
	}

}
