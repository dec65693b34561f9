/*
 * An exchange order record for display, read from one JSON object. The constructor turns raw codes
 * into display text, so getStatus returns text for codes 1 to 3 and the raw value otherwise. The
 * no-argument constructor leaves every field null.
 */
package com.lf.mm.control.exchange.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换相关-兑换单
 */
public final class ExchangeOrder {

	private String             multilistId;
	private String             number;
	private String             time;
	private String             status;
	private String             type;
	private String             failure;
	private String             failureReason;
	private String             orderTime;
	private String             productFormat;
	private String             price;
	private String             num;
    private String             productName;

	public ExchangeOrder(JSONObject data) throws JSONException {
		this.multilistId = data.getString("multilist_id");
		// The orderNumber value is not kept, but a missing key still throws and no order is built.
		data.getString("orderNumber");
        this.productName = data.getString("product_name");
		this.type = data.getString("type");
		// For type 3, the shown number is taken from the address field instead of number.
		if (this.type.equals("3"))
		{
			this.number = data.getString("address");
		}
		else
		{
			this.number = data.getString("number");
		}

		this.time = data.getString("time");
		this.status = data.getString("status");
		// The image value is not kept either, and its key must also be present.
		data.getString("image");

		// getFailure keeps the raw failure text, while failureReason falls back to a fixed message
		// when that text is empty.
		this.failure = data.getString("failure");
		this.failureReason = data.getString("failure");
		if (this.failureReason.equals("")) {
			this.failureReason = "\u5ba1\u6838\u672a\u901a\u8fc7\u3002";
		}
		// Status is read again here before mapping; a value such as 4 stays as received.
		this.status = data.getString("status");
		if ("1".equals(status)) {
			this.status = "\u5ba1\u6838\u4e2d";
		} else if ("2".equals(status)) {
			this.status = "\u5151\u6362\u6210\u529f";
		} else if ("3".equals(status)) {
			this.status = "\u5151\u6362\u5931\u8d25";
		}

		this.orderTime = data.getString("order_time");

		this.productFormat = data.getString("product_format");
		this.price = data.getString("price");
		this.num = data.getString("num");
	}
	public ExchangeOrder() {
	}

	public final String getMultilistId() {
		return multilistId;
	}
	
	public final String getNumber() {
		return number;
	}

	public final String getTime() {
		return time;
	}

	public final String getStatus() {
		return status;
	}

	/**
	 * 获取订单类型
	 */
	public final String getType() {
		return type;
	}

    public final String getFailure() {return failure;}

	public final String getFailureReason() { return failureReason; }

	public final String getOrderTime() { return orderTime; }

	public final String getProductFormat() { return productFormat; }

	public final String getPrice() { return price; }

	public final String getNum() { return num; }

    public final String getProductName() { return productName; }

}
