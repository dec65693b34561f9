// Stand-in for the Zy offer-wall SDK: the wall has no ads and awards no points.
package com.zy.phone;

import android.content.Context;
import android.util.Log;

public class SDKInit {
	private static String userId;

	public static void initAd(Context context, String key, String id) {
		userId = id;
	}

	public static void initAdList(Context context) {
		Log.i("SDKInit", "offer wall shown, user " + userId);
	}
}
