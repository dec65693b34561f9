package com.lf.mm.control.ranklist.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 兑换排行的一行, 值为兑换金额 */
public final class OrderRankItem extends RankedItem {

	public OrderRankItem(JSONObject json) throws JSONException {
		super(json, "money");
	}
}
