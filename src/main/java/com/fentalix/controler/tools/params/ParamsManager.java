/*
 * Fetches the parameter set through ServiceHelper and keeps the latest successful result for
 * getParams; the singleton holds the application context, so it keeps no activity alive.
 */
package com.fentalix.controler.tools.params;

import android.content.Context;

import com.lf.mm.control.address.ServiceHelper;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.view.tools.imagecache.CallBack;

import org.json.JSONObject;

/**
 * Loads the app's parameter set from the server (params/getParams.json) and keeps the last one.
 */
public class ParamsManager {

	private static ParamsManager instance;
	private final Context context;
	private AppParams params;

	private ParamsManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ParamsManager getInstance(Context context) {
		if (instance == null) instance = new ParamsManager(context);
		return instance;
	}

	/** The parameters loaded last, or null before the first load. */
	public AppParams getParams() {
		return params;
	}

	/** callback gets the AppParams, or null when the load failed. */
	public void loadParams(final CallBack callback, String app) {
		// The request sends "app" with the given value. On success the stored params are replaced
		// before the callback runs; on failure the previous set stays in place and the callback
		// gets null.
		ServiceHelper.getInstance(context).call("params/getParams.json", new IncomeCallback() {
			@Override
			public void onFailure(int code, String message) {
				callback.onResult(null);
			}

			@Override
			public void onSuccess(Object data) {
				params = new AppParams((JSONObject) data);
				callback.onResult(params);
			}
		}, "app", app);
	}
}
