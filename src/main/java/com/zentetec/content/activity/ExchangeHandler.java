/*
 * Handles messages on the exchange screen: message 1, which ExchangeTaskCallback sends once both
 * record lists are filled, shows the phone records; other codes are ignored.
 */
package com.zentetec.content.activity;

import android.os.Handler;
import android.os.Message;

final class ExchangeHandler extends Handler {
	private ExchangeActivity activity;

	ExchangeHandler(ExchangeActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1 :
			activity.showPhoneRecords();
			break;
		}
	}
}
