/*
 * Starts an Entry's intent the way its match says: "service" starts a service, "broadcast" sends
 * it, and any other value, null included, starts an activity in a new task.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fentalix.controler.tools.entry.match.Entry;

/**
 * Performs an entry's action: starts its intent as a service, a broadcast or an activity.
 */
public final class EntryHandler {

	private static EntryHandler instance;

	private EntryHandler() {
	}

	public static EntryHandler getInstance(Context context) {
		if (instance == null) {
			instance = new EntryHandler();
		}
		return instance;
	}

	public void handle(Context context, Entry entry) {
		if (entry == null) {
			return;
		}
		// The intent is copied into a plain Intent, and that copy is what gets started.
		ParseableIntent source = entry.getIntent();
		Intent intent = new Intent(source);
		try {
			if ("service".equals(source.getMatch())) {
				context.startService(intent);
			} else if ("broadcast".equals(source.getMatch())) {
				context.sendBroadcast(intent);
			} else {
				// The context handed in need not be an activity, and Android requires this flag to
				// start an activity from any other context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			Log.e("EntryHandler", "cannot open entry " + entry.getId(), e);
		}
	}
}
