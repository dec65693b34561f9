/*
 * Receives the result of submitting a MarketPraiseTask and forwards it to the host's listener on
 * the handler's thread. Both methods do nothing when the listener is null at call time.
 */
package com.lf.mm.control.task;

import android.os.Handler;

import com.lf.mm.control.friendincome.IncomeCallback;

final class MarketPraiseCallback implements IncomeCallback {

	final MarketPraiseTask host;
	private final Handler handler;

	MarketPraiseCallback(MarketPraiseTask host, Handler handler) {
		this.host = host;
		this.handler = handler;
	}

	@Override
	public final void onFailure(final int s, final String msg) {
		if (host.listener != null) {
			// Only the message is forwarded; the code s is not passed on.
			handler.post(new MarketFailRunnable(this, msg));
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		if (host.listener != null) {
			handler.post(new MarketSuccessRunnable(this));
		}
	}
}
