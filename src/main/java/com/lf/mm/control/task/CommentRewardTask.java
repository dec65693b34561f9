package com.lf.mm.control.task;

import android.widget.Toast;

/**
 * Posted when the user came back from the store too soon to have written a review.
 */
final class CommentRewardTask implements Runnable {

	private MarketPraiseTask host;

	CommentRewardTask(MarketPraiseTask host) {
		this.host = host;
	}

	@Override
	public final void run() {
		String msg = "好评时间太短，请在应用市场认真评论后再返回";
		if (host.listener != null) {
			host.listener.onTaskError(MarketPraiseTask.lastLaunch.task, msg);
		} else {
			Toast.makeText(host.context, msg, Toast.LENGTH_LONG).show();
		}
	}
}
