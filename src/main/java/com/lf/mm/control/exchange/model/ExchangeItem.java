/*
 * Reads a product's id, name, price text, integral, icon and type from one JSON object;
 * ExchangeDetail builds on it.
 */
package com.lf.mm.control.exchange.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换商品的基本信息Model
 */
public class ExchangeItem {

	private String 		itemId;
	private String 		name;
	private String 		price;
	private String 		integral;
	private String 		iconUrl;
	private String 		type;

	private ExchangeItem() {
	}

	public ExchangeItem(JSONObject data) throws JSONException {
		this.itemId = data.getString("id");
		this.name = data.getString("name");
		// The price text comes from price_str, and getIntegral holds the separate integral value.
		this.price = data.getString("price_str");
		this.integral = data.getString("integral");
		this.iconUrl = data.getString("icon_url");
		// The info, time and address values are not kept, but a missing key still throws, which
		// ends ExchangeListParser's loop at this item.
		data.getString("info");
		this.type = data.getString("type");
		data.getString("time");
		data.getString("address");
	}

	public final String getItemId() {
		return this.itemId;
	}

	public final String getName() {
		return this.name;
	}

	public final String getPriceText() {
		return this.price;
	}

	public final String getIntegral() {
		return this.integral;
	}

	public final String getIconUrl() {
		return this.iconUrl;
	}

	public final String getType() {
		return this.type;
	}
}
