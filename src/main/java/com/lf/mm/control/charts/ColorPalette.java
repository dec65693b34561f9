/*
 * Hands out colours from a fixed list of ten, in order, and starts again at the first after the
 * last.
 */
package com.lf.mm.control.charts;

import android.graphics.Color;

/**
 * Chart着色板
 */
public final class ColorPalette {

	private int index;
	private int[] colors;
	{
		index = 0;
		colors = new int[] {
				Color.parseColor("#31bd80"), Color.parseColor("#ff7d01"),
				Color.parseColor("#25a9fe"), Color.parseColor("#ff4d49"),
				Color.parseColor("#52cc45"), Color.parseColor("#d033f8"),
				Color.parseColor("#8828ff"), Color.parseColor("#00ae9c"),
				Color.parseColor("#86a700"), Color.parseColor("#d50082") };
	}

	public final int nextColor() {
		// The wrap-around check comes before the read, so the eleventh call returns the first
		// colour again.
		if (index >= colors.length) {
			index = 0;
		}
		int color = colors[index];
		index++;
		return color;
	}

}
