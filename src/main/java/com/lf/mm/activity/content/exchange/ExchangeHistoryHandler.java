package com.lf.mm.activity.content.exchange;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Applies results on the handler's thread. Message 1 appends records, 0 shows failure, 3 shows
 * empty, and 2 appends the records of a load-more and ends it.
 */
final class ExchangeHistoryHandler extends Handler {
	
	private ExchangeHistory history;
	
	ExchangeHistoryHandler(ExchangeHistory history) {
		this.history = history;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			history.loadingDialog.dismissLoading();
			// The list ignores input while the adapter's data grows.
			history.listView.setEnabled(false);
			List loaded = (List) msg.obj;
			// Appends at the end so rows already shown keep their positions.
			history.records.addAll(history.records.size(), loaded);
			if (history.adapter != null)
				history.adapter.notifyDataSetChanged();
			history.listView.setEnabled(true);
			history.failView.setVisibility(View.GONE);
			history.emptyView.setVisibility(View.GONE);
		} else if (msg.what == 0) {
			history.loadingDialog.dismissLoading();
			history.failView.setVisibility(View.VISIBLE);
			history.emptyView.setVisibility(View.GONE);
		} else if (msg.what == 3) {
			history.loadingDialog.dismissLoading();
			history.failView.setVisibility(View.GONE);
			history.emptyView.setVisibility(View.VISIBLE);
		} else if (msg.what == 2) {
			// Appends the next page, ends the load-more footer and refreshes the list.
			history.records.addAll((List) msg.obj);
			history.listView.onLoadComplete();
			if (history.adapter != null)
				history.adapter.notifyDataSetChanged();
		}
	}

}
