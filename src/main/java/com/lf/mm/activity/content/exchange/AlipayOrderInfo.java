package com.lf.mm.activity.content.exchange;

/**
 * Plain holder for the texts AlipayOrderDialog shows: names and values for the first two rows, a
 * value for the third row, an optional fourth value and an explanation.
 */
public final class AlipayOrderInfo {
	private String oneName;
	private String oneValue;
	private String twoName;
	private String twoValue;
	private String threeValue;
	/**
	 * Null or empty hides the dialog's fourth row and its explanation.
	 */
	private String fourValue;
	/**
	 * Package-private and without a getter; AlipayOrderDialog reads the field directly, and only
	 * when the fourth value is present.
	 */
	String explain;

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

	public final String getThreeValue() {
		return threeValue;
	}

	public final void setThreeValue(String threeValue) {
		this.threeValue = threeValue;
	}

	public final String getFourValue() {
		return fourValue;
	}

	public final void setFourValue(String fourValue) {
		this.fourValue = fourValue;
	}

	public final void setExplain(String explain) {
		this.explain = explain;
	}
	
}
