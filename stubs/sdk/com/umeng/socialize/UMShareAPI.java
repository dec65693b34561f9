// Stand-in for the Umeng share SDK entry: no client apps to return from, so results are ignored.
// A QQ/WeChat sign-in succeeds at once with the account set in the System properties
// stub.oauth.uid / stub.oauth.name (on the main thread).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;

import sdkstub.StubSdk;

public class UMShareAPI {
	private static UMShareAPI instance;

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The activity is unused. onComplete always gets action 2, and onError and onCancel are never
	 * called.
	 */
	public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		final Map<String, String> data = new HashMap<String, String>();
		data.put("uid", System.getProperty("stub.oauth.uid", "10001"));
		data.put("name", System.getProperty("stub.oauth.name", "用户10001"));
		StubSdk.post(new Runnable() {
			public void run() {
				listener.onComplete(platform, 2, data);
			}
		});
	}
}
