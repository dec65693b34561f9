package com.lf.mm.control.ranklist.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 徒弟排行的一行, 值为徒弟数 */
public final class FriendRankItem extends RankedItem {

	public FriendRankItem(JSONObject json) throws JSONException {
		super(json, "count");
	}
}
