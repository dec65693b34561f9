// Stand-in for the Waps offer-wall SDK. The wall has no ads and awards no points: the balance is
// always 0, answered on the main thread.
package com.lfwx.tools;

import android.content.Context;
import android.util.Log;

import sdkstub.StubSdk;

public class AppConnect {
	private static AppConnect instance;

	/**
	 * The context is ignored, and every caller shares one instance.
	 */
	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void getPoints(final UpdatePointsListener listener) {
		StubSdk.post(new Runnable() {
			public void run() {
				listener.getUpdatePoints("积分", 0);
			}
		});
	}

	public void showOffers(Context context) {
		Log.i("AppConnect", "offer wall shown");
	}
}
