package com.lf.mm.activity.content;

import android.content.Context;
import android.content.Intent;

/**
 * Sends BROADCAST_ACTIVITY once a second until the activity's thread is interrupted.
 */
final class PeriodicBroadcastRunnable implements Runnable {
	private WebTaskActivity activity;
	private String showUri;

	PeriodicBroadcastRunnable(WebTaskActivity actvi) {
		activity = actvi;
		// showUri is read once, so later changes to the intent are not seen.
		showUri = activity.getIntent().getStringExtra("showUri");
	}

	@Override
	public final void run() {
		while (!activity.thread.isInterrupted()) {
			try {
				// The first broadcast goes out after one second. An interrupt during sleep ends
				// the loop without sending.
				Thread.sleep(1000);
			} catch (InterruptedException e) {

				e.printStackTrace();
				break;
			}
			Intent intent = new Intent(WebTaskActivity.BROADCAST_ACTIVITY);
			// 要传去的数据放到 intent 里
			intent.putExtra(WebTaskActivity.TAG, activity.getPackageName());
			intent.putExtra(WebTaskActivity.ID, showUri);

			Context context = activity.getApplicationContext();
			context.sendBroadcast(intent);
		}
	}
}
