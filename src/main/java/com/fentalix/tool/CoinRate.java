/*
 * Fixed values for coin exchange: a rate of 1 and two product id strings.
 */
package com.fentalix.tool;

/**
 * Amounts are kept and shown in yuan: getRate() yuan per unit the server answers (1). Also the
 * shop's product ids of the phone top-up and the Alipay exchange.
 */
public final class CoinRate {

	/**
	 * Only static members; the private constructor prevents instances.
	 */
	private CoinRate() {
	}

	public static double getRate() {
		return 1;
	}

	/** Same id as PhoneExchangeConfirmDialog's order. */
	public static String getPhoneExchangeType() {
		return "1";
	}

	/** Same id as ExchangeConfirmDialog's order. */
	public static String getPayExchangeType() {
		return "3";
	}
}
