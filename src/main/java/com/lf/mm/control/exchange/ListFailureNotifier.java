/*
 * Passes a failed item-list request's error code and message to the listener's onFailure when run
 * from the handler it was posted to. A null listener makes it do nothing.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * 兑换相关-兑换商品列表获取失败通知线程
 */
final class ListFailureNotifier implements Runnable {

	private final IncomeCallback listener;
	private final int errorNo;
	private final String errorMsg;

	ListFailureNotifier(ExchangeListParser parser, IncomeCallback listener, int errorNo, String errorMsg) {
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
