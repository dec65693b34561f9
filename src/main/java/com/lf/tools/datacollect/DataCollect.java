/*
 * Single shared front for recording events. Each event goes to MobStatistics with the module as
 * event id and the event name as label, prefixed by an item id when one is given. onceEvent also
 * records sent keys in private SharedPreferences, so such an event is reported once until the app
 * data is cleared.
 */
package com.lf.tools.datacollect;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own event statistics, handed on to Umeng analytics (MobStatistics). An event is a
 * module (category) and a name; events about one item (an ad, a message) also carry its id.
 */
public final class DataCollect {
	private static DataCollect instance;

	private final Context context;
	/** Events sent with onceEvent, so each goes out only once per device. */
	private final SharedPreferences onceSent;

	private DataCollect(Context context) {
		this.context = context.getApplicationContext();
		onceSent = this.context.getSharedPreferences("datacollect_once", Context.MODE_PRIVATE);
	}

	public static synchronized DataCollect getInstance(Context context) {
		if (instance == null) {
			instance = new DataCollect(context);
		}
		return instance;
	}

	public void addEvent(String module, String event) {
		MobStatistics.onEvent(context, module, event);
	}

	public void addEvent(String module, String id, String event) {
		// The label is id + "_" + event: id "12" and event "show" give "12_show".
		MobStatistics.onEvent(context, module, id + "_" + event);
	}

	public void onceEvent(String module, String id, String event) {
		// Example: module "ad", id "12" and event "show" give the key "ad/12/show".
		String key = module + "/" + id + "/" + event;
		if (!onceSent.getBoolean(key, false)) {
			// The flag is written before the event is sent; apply stores it in the background.
			onceSent.edit().putBoolean(key, true).apply();
			addEvent(module, id, event);
		}
	}

	/** An app installed from one of our ads. */
	public void adInstall(String adId, String packageName) {
		// Reported under module "ad_install" with the label adId_packageName.
		addEvent("ad_install", adId, packageName);
	}

	/**
	 * Former duplicate report of the events above; they are counted once, so this adds nothing.
	 */
	public void justAddSelfDCBugIsDeprecated(String module, String id) {
	}
}
