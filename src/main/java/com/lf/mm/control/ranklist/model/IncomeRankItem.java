package com.lf.mm.control.ranklist.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 收入排行的一行, 值为收入 */
public final class IncomeRankItem extends RankedItem {

	public IncomeRankItem(JSONObject json) throws JSONException {
		super(json, "income");
	}
}
