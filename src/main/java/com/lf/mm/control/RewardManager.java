/*
 * Keeps a persistent log of self-verified task steps in the "reward_records" preferences, stored
 * as one JSON array string. Each finishTask call appends one TaskInfo JSON, and the pass rate is
 * worked out from that log. Both public methods are synchronized on the singleton, so one
 * read-append-write of the array cannot interleave with another and drop a record.
 */
package com.lf.mm.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.mm.control.friendincome.CallbackRelay;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.task.model.TaskStep;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Steps whose completion the device checked itself (open-app experience tasks). Each is recorded
 * (com.lf.mm.control.TaskInfo) with its rate, 100 when every condition held, 49 when the activity
 * condition was replaced by the pass rate, and submitted to the server (unless flagged false).
 */
public final class RewardManager {

	private static RewardManager instance;
	private final SharedPreferences prefs;

	private RewardManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("reward_records", Context.MODE_PRIVATE);
	}

	public static synchronized RewardManager getInstance(Context context) {
		if (instance == null) instance = new RewardManager(context);
		return instance;
	}

	private JSONArray records() {
		try {
			// An unreadable stored string starts a fresh empty log instead of failing.
			return new JSONArray(prefs.getString("records", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public synchronized void finishTask(Context context, TaskStep step, int rate) {
		TaskInfo record = new TaskInfo(step);
		record.setFinishedStatus(rate);
		// The record is written before any submission, so it stays even if the submission later
		// fails.
		prefs.edit().putString("records", records().put(record.toJson()).toString()).apply();
		// TaskDownload hands its step on with flag false: its TaskStepHandler submits that one
		if (!step.getFlag()) return;
		MoneyManager.getInstance(context).submitTask(step, CallbackRelay.NONE);
	}

	/** Share of the recorded steps done with every condition met (0 when none). */
	public synchronized double getPassRate() {
		JSONArray a = records();
		int passed = 0;
		for (int i = 0; i < a.length(); i++) {
			if (new TaskInfo(a.optJSONObject(i)).getFinishedStatus() == 100) passed++;
		}
		// Example: 3 of 4 records at 100 gives 0.75; an empty log yields 0 instead of dividing by
		// zero.
		return a.length() == 0 ? 0 : (double) passed / a.length();
	}
}
