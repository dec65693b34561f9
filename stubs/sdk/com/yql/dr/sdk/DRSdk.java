// Stand-in for the DianRu offer-wall SDK. Its data is the "dianru" object of stubs/sdk/ads.json
// ({"table":{"score":[ad]},"deep":{"ads":[ad]}}), answered as JSON text on the main thread. An ad
// click downloads the ad's APK ("url") through the app's download layer to
// Downloads/<process_name>.apk; no points are awarded here.
package com.yql.dr.sdk;

import android.content.Context;
import android.util.Log;

import com.yql.dr.http.DRCallback;
import com.yql.dr.util.DRParams;

import sdkstub.StubSdk;

public class DRSdk {
	public static void initialize(Context context, boolean debug, String userId) {
		Log.i("DRSdk", "init user " + userId);
	}

	public static void getData(int type, Context context, final DRCallback callback) {
		final String data = StubSdk.ads().optJSONObject("dianru").toString();
		StubSdk.post(new Runnable() {
			public void run() {
				callback.callback(data);
			}
		});
	}

	public static void onAdJumped(DRParams params, Context context) {
		StubSdk.downloadApk(context, (String) params.get("url"), (String) params.get("process_name"), null);
	}
}
