/*
 * Forwards each refreshDatas callback to the owning ExchangeView2's refresh method.
 */
package com.zentetec.content.view;

import com.lf.mm.view.tools.RefreshListener;

final class ExchangeRefreshListener implements RefreshListener{
	private ExchangeView2 owner;
	ExchangeRefreshListener(ExchangeView2 view){
		owner = view;
	}

	@Override
	public final void refreshDatas() {
		owner.refresh();
	}
}
