/*
 * Holds one pie chart value and its label; PieChart turns each entry into one slice and adds its
 * value to the centre total.
 */
package com.lf.mm.control.charts;

/**
 * Chart图表model
 */
public final class ChartEntry {

	private float value;
	private String label;

	public final float getValue() {
		return value;
	}

	public final void setValue(float value) {
		this.value = value;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return this.label;
	}
}
