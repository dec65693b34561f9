/*
 * Hands the parsed item list, which may be partial or empty, to the listener's onSuccess when run,
 * unless the listener is null.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.friendincome.IncomeCallback;

import java.util.List;

/**
 * 兑换相关-兑换商品列表获取成功通知线程
 */
final class ListSuccessNotifier implements Runnable {

	private final IncomeCallback listener;
	private final List items;

	ListSuccessNotifier(ExchangeListParser parser, IncomeCallback listener, List items) {
		this.listener = listener;
		this.items = items;
	}

	@Override
	public final void run() {
		if (listener != null) {
			listener.onSuccess(items);
		}
	}
}
