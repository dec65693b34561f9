// Stand-in for the Beiduo offer-wall SDK: the wall has no ads and awards no points.
package com.bb.dd;

import android.content.Context;
import android.util.Log;

public class BeiduoPlatform {
	private static String userId;

	/**
	 * The appId and key are ignored.
	 */
	public static void setAppId(Context context, String appId, String key) {
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void showOfferWall(Context context) {
		Log.i("BeiduoPlatform", "offer wall shown, user " + userId);
	}
}
