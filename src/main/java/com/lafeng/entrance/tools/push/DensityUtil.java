package com.lafeng.entrance.tools.push;

import android.content.Context;

import com.lf.view.tools.UnitConvert;

/**
 * dp to pixels (the three names are used alike).
 */
public final class DensityUtil {

	private DensityUtil() {
	}

	public static int dip2px(Context context, float dp) {
		return UnitConvert.DpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}
}
