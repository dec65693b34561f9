/*
 * Holds one selectable model or amount of a product, read from one element of format_list.
 */
package com.lf.mm.control.exchange.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换商品型号(金额)Model
 */
public final class ExchangeFormat {

	private String 		formatId;
	private String 		oldPrice;
	private String 		price;
	private String 		name;
	private String 		image;

	public ExchangeFormat(JSONObject data) throws JSONException {
		this.formatId = data.getString("id");
		this.oldPrice = data.getString("old_price");
		this.price = data.getString("price");
		this.name = data.getString("name");
		this.image = data.getString("img");
		// The info value is not kept, but a missing key still throws JSONException, which drops
		// this format and every one after it in ExchangeDetail.
		data.getString("info");
	}

	public final String getFormatId() {
		return this.formatId;
	}

	public final String getOldPrice() {
		return this.oldPrice;
	}

	public final String getPrice() {
		return this.price;
	}

	public final String getName() {
		return this.name;
	}
	
	public final String getImage() {
		return this.image;
	}
}
