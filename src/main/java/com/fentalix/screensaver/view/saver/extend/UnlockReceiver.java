/*
 * Receiver held by UnlockService. On a "screen_unlock" action it starts UnlockActivity, but only
 * when MoneyUtil returns a non-null, non-empty list for "1077".
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.money.MoneyUtil;

import java.util.List;

class UnlockReceiver extends BroadcastReceiver {
	private UnlockService service;

	UnlockReceiver(UnlockService service){
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("screen_unlock")) {
			List AdvUnit1077 = MoneyUtil.getAdvUnits(
					service.getApplicationContext(), "1077");
			if ((AdvUnit1077 != null) && (AdvUnit1077.size() > 0)) {
				Intent unlockIntent = new Intent(context,
						UnlockActivity.class);
				// The flag is required because the activity is started from the service rather
				// than from an activity context.
				unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(unlockIntent);
			}
		}
	}
}
