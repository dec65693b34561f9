/*
 * Carries a failed detail request's error code and message to the listener's onFailure when run,
 * so the callback runs on the thread of the handler it was posted to. A null listener is skipped.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * 兑换相关-兑换商品详情获取失败通知线程
 */
final class DetailFailureNotifier implements Runnable {

	private final IncomeCallback listener;
	private final int errorNo;
	private final String errorMsg;

	DetailFailureNotifier(ExchangeDetailParser parser, IncomeCallback listener, int errorNo, String errorMsg) {
		this.listener = listener;
		this.errorNo = errorNo;
		this.errorMsg = errorMsg;
	}

	@Override
	public final void run() {
		if (listener != null) {
			listener.onFailure(errorNo, errorMsg);
		}
	}
}
