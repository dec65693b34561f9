/*
 * Static helper that turns dp into pixels using the density from the context's display metrics.
 */
package com.lf.view.tools;

import android.content.Context;

/**
 * Converts sizes between units.
 */
public final class UnitConvert {

	private UnitConvert() {
	}

	/** dp to pixels, rounded. */
	public static int DpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds a non-negative result: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
