/*
 * Reports a detail response that could not be parsed as a success with a null result, if a
 * listener is set.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * 兑换相关-兑换商品详情获取为空通知线程
 */
final class EmptyDetailNotifier implements Runnable {

	private final IncomeCallback listener;

	EmptyDetailNotifier(ExchangeDetailParser parser, IncomeCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener != null) {
			listener.onSuccess(null);
		}
	}
}
