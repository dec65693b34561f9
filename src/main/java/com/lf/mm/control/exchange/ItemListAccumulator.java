/*
 * Wraps a list callback so that each page of items received is appended to the manager's shared
 * items list. The wrapped listener then gets that whole growing list, not just the new page.
 * Failures pass straight through.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.friendincome.IncomeCallback;

import java.util.Iterator;
import java.util.List;

/**
 * 兑换相关-兑换商品列表累积
 */
final class ItemListAccumulator implements IncomeCallback {

	private ExchangeManager manager;
	private final IncomeCallback listener;

	ItemListAccumulator(ExchangeManager manager, IncomeCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onFailure(int errorNo, String errorMsg) {
		listener.onFailure(errorNo, errorMsg);
	}

	@Override
	public final void onSuccess(Object result) {
		List items = (List) result;
		Iterator iter = items.iterator();
		while (iter.hasNext()) {
			ExchangeItem item = (ExchangeItem) iter.next();
			this.manager.items.add(item);
		}
		listener.onSuccess(this.manager.items);
	}
}
