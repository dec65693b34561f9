/*
 * Wraps the server's JSON object of named groups; only ParamsManager creates one, and
 * optJSONObject also gives null when the key holds a non-object.
 */
package com.fentalix.controler.tools.params;

import org.json.JSONObject;

/**
 * The app's parameter set: named groups, e.g. "friend_income_per" {"friend_per": 0.1}.
 */
public class AppParams {

	private final JSONObject params;

	AppParams(JSONObject params) {
		this.params = params;
	}

	/** The group, or null when there is none. */
	public JSONObject selectParams(String key) {
		return params.optJSONObject(key);
	}
}
