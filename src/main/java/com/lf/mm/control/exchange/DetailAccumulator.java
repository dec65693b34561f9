package com.lf.mm.control.exchange;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * 兑换相关-兑换商品详情累积
 */
final class DetailAccumulator implements IncomeCallback {

	private ExchangeManager manager;
	private final IncomeCallback listener;

	DetailAccumulator(ExchangeManager manager, IncomeCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onFailure(int errorNo, String errorMsg) {
		// Failures are forwarded without touching the cache.
		listener.onFailure(errorNo, errorMsg);
	}

	@Override
	public final void onSuccess(Object result) {
		ExchangeDetail data = (ExchangeDetail) result;
		// Cached so that a later loadDetail for the same id answers without a request; a detail that
		// failed to parse (null) is not cached.
		if (data != null)
			this.manager.details.add(data);
		listener.onSuccess(data);
	}
}
