// Stand-in for the DianLe offer-wall SDK. Its lists are the "dianle" (ads) and "dianle_tasks"
// (current task per package) arrays of stubs/sdk/ads.json, each entry answered as a HashMap
// (JSON arrays in an entry become their JSON text); answers come on the main thread. A download
// fetches the ad's APK through the app's download layer to Downloads/<pack_name>.apk; no points
// are ever awarded here, so the OnAddPointsListener is never called.
package com.hualfling;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sdkstub.StubSdk;

public class DevInit {
	public static void initGoogleContext(Activity activity, String key) {
		Log.i("DevInit", "init " + key);
	}

	/** Page is 1-based. */
	public static void getList(Context context, int page, int size, final GetAdListListener listener) {
		// Page 2 with size 10 takes entries 10 to 19. Past the end of the array the list is short
		// or empty, and it is still reported as a success.
		final List list = maps("dianle", (page - 1) * size, size);
		StubSdk.post(new Runnable() {
			public void run() {
				listener.getAdListSucceeded(list);
			}
		});
	}

	public static void getTaskAdList(Context context, final GetAdTaskListListener listener) {
		final List list = maps("dianle_tasks", 0, Integer.MAX_VALUE);
		StubSdk.post(new Runnable() {
			public void run() {
				listener.getAdListSucceeded(list);
			}
		});
	}

	/** The ad is found by its "ad_id" or, failing that, its "pack_name". */
	public static void download(Context context, String adId, AdType type, OnAddPointsListener listener) {
		// The type and the listener are not used, and an unknown id only logs a warning, with no
		// failure callback.
		JSONObject ad = StubSdk.find("dianle", "ad_id", adId);
		if (ad == null) {
			ad = StubSdk.find("dianle", "pack_name", adId);
		}
		if (ad == null) {
			Log.w("DevInit", "no ad " + adId);
			return;
		}
		StubSdk.downloadApk(context, ad.optString("url"), ad.optString("pack_name"), null);
	}

	private static List maps(String section, int from, int size) {
		List list = new ArrayList();
		JSONArray array = StubSdk.ads().optJSONArray(section);
		for (int i = from; array != null && i < array.length() && i - from < size; i++) {
			JSONObject o = array.optJSONObject(i);
			HashMap map = new HashMap();
			for (Iterator<String> keys = o.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = o.opt(key);
				map.put(key, value instanceof JSONArray ? value.toString() : value);
			}
			list.add(map);
		}
		return list;
	}
}
