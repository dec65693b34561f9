/*
 * Holds the balance parsed from the account response; it is 0 when the field is absent or not
 * numeric.
 */
package com.lf.mm.control.address.model;

import org.json.JSONObject;

/**
 * 账户余额信息. Server JSON: {"balance"}.
 */
public class AccountInfo {

	private final double balance;

	public AccountInfo(JSONObject jo) {
		balance = jo.optDouble("balance", 0);
	}

	public double getBalance() {
		return balance;
	}
}
