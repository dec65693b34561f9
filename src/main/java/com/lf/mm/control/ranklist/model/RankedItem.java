package com.lf.mm.control.ranklist.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜中的一行: OrderRankItem, FriendRankItem 与 IncomeRankItem 的共同类型 (排行界面按引用比较前三名).
 */
public abstract class RankedItem {
	private final String name;
	private final String icon;
	private final String value;

	RankedItem(JSONObject json, String valueKey) throws JSONException {
		this.name = json.getString("name");
		this.icon = json.optString("icon");
		this.value = json.getString(valueKey);
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	/** 排名依据: 兑换金额, 徒弟数或收入 */
	public String getValue() {
		return value;
	}
}
