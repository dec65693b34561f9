/*
 * Builds GET requests to the app server and runs them through DownloadCenter as simple tasks.
 * Parameters arrive as alternating name and value strings, and each value is URL-encoded as UTF-8.
 * IncomeDownloadListener parses each response, and its handleResponse and onFailure are adapted
 * here. Both outcomes are posted to a main-looper handler, so callers always get their callback on
 * the UI thread. request() adds the last known location from TaskQueue when there is one.
 */
package com.lf.mm.control.address;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeDownloadListener;
import com.lf.mm.control.friendincome.LocationInfo;
import com.lf.mm.control.friendincome.TaskQueue;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Requests to the app's server (http://server.example/...). Answers come in the envelope that
 * ResponseParser reads; the callback gets "data" (Boolean.TRUE when there is none) or the failure,
 * on the main thread.
 */
public final class ServiceHelper {

	private static ServiceHelper instance;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ServiceHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ServiceHelper getInstance(Context context) {
		if (instance == null) instance = new ServiceHelper(context);
		return instance;
	}

	/** 用户服务 user/&lt;key&gt;.json, 值为 tag, 已定位时附带位置 */
	void request(String userId, String key, String tag, IncomeCallback callback) {
		LocationInfo loc = TaskQueue.getInstance(context).getCurrent();
		// With no fix yet, the request goes out without lat and lng instead of waiting for
		// TaskQueue.
		if (loc == null) {
			call("user/" + key + ".json", callback, "user_id", userId, "value", tag);
		} else {
			call("user/" + key + ".json", callback, "user_id", userId, "value", tag,
					"lat", "" + loc.getLatitude(), "lng", "" + loc.getLongitude());
		}
	}

	/** GET http://server.example/&lt;path&gt; with the given name, value pairs as query */
	public void call(String path, final IncomeCallback callback, String... params) {
		StringBuilder url = new StringBuilder("http://server.example/").append(path);
		try {
			// The test i + 1 < length stops at the last full pair, so a trailing unpaired name is
			// dropped; for example ("user_id", "7", "x") adds only ?user_id=7.
			for (int i = 0; i + 1 < params.length; i += 2) {
				url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
						.append(params[i + 1] == null ? "" : URLEncoder.encode(params[i + 1], "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not reached in practice.
			throw new IllegalStateException(e);
		}
		DownloadTask task = new DownloadTask();
		task.mIsSimple = true;
		task.mUrl = url.toString();
		// The id combines the path with the current milliseconds, so repeated calls to one
		// endpoint get distinct ids; the tag reuses that id.
		task.mId = path + System.currentTimeMillis();
		task.mTag = task.mId;
		DownloadCenter.getInstance(context).start(task, new IncomeDownloadListener() {
			@Override
			public void handleResponse(JSONObject response) {
				Object data = response.opt("data");
				// A missing or JSON-null data field becomes Boolean.TRUE, so yes/no endpoints
				// still deliver a non-null success result.
				final Object result = data == null || JSONObject.NULL.equals(data) ? Boolean.TRUE : data;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(result);
					}
				});
			}

			@Override
			public void onFailure(int code, String message) {
				handler.post(new ErrorNotifier(ServiceHelper.this, callback, code, message));
			}
		});
	}
}
