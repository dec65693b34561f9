/*
 * Result callback for ExchangeHistory.loadPage that turns the outcome into handler messages. A
 * failure sends 0 and shows an error toast. A result that is empty while nothing is listed sends
 * 3. Any other result sends 1 with the records. Each branch acts only while the activity is
 * active, and resets page to -1 so another load can start.
 */
package com.lf.mm.activity.content.exchange;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;

import java.util.List;

final class RecordsCallback implements IncomeCallback {
	
	private ExchangeHistory history;
	
	RecordsCallback(ExchangeHistory exchangeHistory) {
		history = exchangeHistory;
	}
	
	@Override
	public final void onFailure(int errorCode, String message) {
		if (history.active) {
			history.handler.sendEmptyMessage(0);
			history.errorToast.show(history, message, Toast.LENGTH_LONG);
			history.page = -1;
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		List records = (List) obj;
		if (history.active) {
			history.page = -1;
			// An empty result while records are already listed goes as message 1 rather than 3, so
			// the empty view appears only when the list has nothing.
			if ((records == null || records.size() == 0)
					&& history.records.size() == 0) {
				history.handler.sendEmptyMessage(3);
			} else {
				Message msg = history.handler.obtainMessage();
				msg.what = 1;
				msg.obj = records;
				history.handler.sendMessage(msg);
			}
		}
	}

}
