/*
 * Delivers a parsed ExchangeDetail to the listener's onSuccess when run on the handler that
 * ExchangeDetailParser posts it to. Nothing happens when the listener is null.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * 兑换相关-兑换商品详情获取成功通知线程
 */
final class DetailSuccessNotifier implements Runnable {

	private final IncomeCallback listener;
	private final ExchangeDetail detail;

	DetailSuccessNotifier(ExchangeDetailParser parser, IncomeCallback listener, ExchangeDetail detail) {
		this.listener = listener;
		this.detail = detail;
	}

	@Override
	public final void run() {
		if (listener != null) {
			listener.onSuccess(detail);
		}
	}
}
