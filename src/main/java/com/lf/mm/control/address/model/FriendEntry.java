/*
 * Parses one apprentice entry. The id is required, so a missing one throws. Otherwise the name
 * defaults to an empty string, the income to "0" and the avatar to null.
 */
package com.lf.mm.control.address.model;

import org.json.JSONObject;

/**
 * 徒弟. Server JSON: {"id", "name", "income", "icon"}.
 */
public class FriendEntry {

	private final String id;
	private final String name;
	private final String income;
	private final String avatarUrl;

	public FriendEntry(JSONObject jo) throws Exception {
		id = jo.getString("id");
		name = jo.optString("name");
		income = jo.optString("income", "0");
		avatarUrl = jo.optString("icon", null);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIncome() {
		return income;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
}
