/*
 * Holder for two label and value text pairs that OrderConfirmDialog shows in its two rows. All
 * fields start null until set.
 */
package com.lf.mm.activity.content.exchange;

public final class OrderInfo {

	private String oneName;
	private String oneValue;
	private String twoName;
	private String twoValue;

	public final String getOneName() {
		return oneName;
	}

	public final void setOneName(String oneName) {
		this.oneName = oneName;
	}

	public final String getOneValue() {
		return oneValue;
	}

	public final void setOneValue(String oneValue) {
		this.oneValue = oneValue;
	}

	public final String getTwoName() {
		return twoName;
	}

	public final void setTwoName(String twoName) {
		this.twoName = twoName;
	}

	public final String getTwoValue() {
		return twoValue;
	}

	public final void setTwoValue(String twoValue) {
		this.twoValue = twoValue;
	}
	
}
