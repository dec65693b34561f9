/*
 * Axis-aligned hit rectangle. The constructor converts the given edges once, through the
 * ViewportScaler or ScreenMetrics, and stores them as origins. rescale recomputes the live edges
 * from those origins, so repeated calls replace earlier scaling instead of compounding it.
 */
package com.fentalix.screensaver.view.saver.model;

import com.fentalix.screensaver.view.saver.util.ScreenMetrics;
import com.fentalix.view.tools.anim.ViewportScaler;

public final class Hotspot {
	private int originLeft;
	private int originTop;
	private int originRight;
	private int originBottom;
	private int left;
	private int top;
	private int right;
	private int bottom;

	public Hotspot(int left, int top, int right, int bottom,
			ViewportScaler vs) {
		// 没有缩放器时按屏幕尺寸换算
		if (vs != null) {
			this.originLeft = vs.scaleX(left);
			this.originTop = vs.scaleY(top);
			this.originRight = vs.scaleX(right);
			this.originBottom = vs.scaleY(bottom);
		} else {
			this.originLeft = ScreenMetrics.scaleWidth(left);
			this.originTop = ScreenMetrics.scaleHeight(top);
			this.originRight = ScreenMetrics.scaleWidth(right);
			this.originBottom = ScreenMetrics.scaleHeight(bottom);
		}
		this.left = originLeft;
		this.top = originTop;
		this.right = originRight;
		this.bottom = originBottom;
	}

	public final void rescale(int offsetx, int offsety,
			double scalex, double scaley) {
		// Example: originLeft 100, offsetx 20, scalex 1.5 gives 170. The int cast truncates, so
		// 70.5 becomes 70.
		this.left = (int) (offsetx + this.originLeft * scalex);
		this.top = (int) (offsety + this.originTop * scaley);
		this.right = (int) (offsetx + this.originRight * scalex);
		this.bottom = (int) (offsety + this.originBottom * scaley);
	}

	public final boolean contains(int x, int y) {
		// All comparisons are strict, so a point lying on any edge counts as outside.
		if (x > left && x < right && y > top && y < bottom) {
			return true;
		} else {
			return false;
		}
	}
}
