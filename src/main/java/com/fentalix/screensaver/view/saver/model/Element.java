/*
 * Keeps an element's rectangle in two layers: base bounds, scaled once in the constructor, and
 * current bounds that start equal to them. rescale always recomputes the current bounds from the
 * base, so calls never compound. contains tests a stage point against the current bounds, so a
 * caller must rescale after any change of offset or zoom before hit testing. The type and label
 * are carried unchanged.
 */
package com.fentalix.screensaver.view.saver.model;

import com.fentalix.screensaver.view.saver.util.ScreenMetrics;
import com.fentalix.view.tools.anim.ViewportScaler;

/**
 * Same two-layer geometry as Hotspot, plus a type and a label. The base bounds are fixed at
 * construction.
 */
public final class Element {
	/**
	 * Base bounds in screen pixels after the constructor's scaling; nothing writes them after
	 * construction.
	 */
	private int baseLeft;
	private int baseTop;
	private int baseRight;
	private int baseBottom;
	/**
	 * Current bounds read by contains; equal to the base bounds until rescale runs.
	 */
	private int left;
	private int top;
	private int right;
	private int bottom;
	private int type;
	private String label;

	/**
	 * Coordinates pass through vs when it is given, otherwise through ScreenMetrics. The label is
	 * stored as passed.
	 */
	public Element(int left, int top, int right, int bottom, int type,
			String label, ViewportScaler vs) {
		if (vs != null) {
			this.baseLeft = vs.scaleX(left);
			this.baseTop = vs.scaleY(top);
			this.baseRight = vs.scaleX(right);
			this.baseBottom = vs.scaleY(bottom);
		} else {
			this.baseLeft = ScreenMetrics.scaleWidth(left);
			this.baseTop = ScreenMetrics.scaleHeight(top);
			this.baseRight = ScreenMetrics.scaleWidth(right);
			this.baseBottom = ScreenMetrics.scaleHeight(bottom);
		}
		// Without a rescale call the element hits on its base bounds.
		this.left = baseLeft;
		this.top = baseTop;
		this.right = baseRight;
		this.bottom = baseBottom;

		this.type = type;
		this.label = label;
	}

	public final int getType() {
		return this.type;
	}

	/**
	 * Not cumulative: baseTop 40, offsety 10 and scaley 0.5 give top 30.
	 */
	public final void rescale(int offsetx, int offsety, double scalex,
			double scaley) {
		// The (int) cast truncates: baseLeft 25 at scalex 0.5 gives 12.5, kept as 12 plus offsetx.
		this.left = (int) (offsetx + this.baseLeft * scalex);
		this.top = (int) (offsety + this.baseTop * scaley);
		this.right = (int) (offsetx + this.baseRight * scalex);
		this.bottom = (int) (offsety + this.baseBottom * scaley);
	}

	/**
	 * Strict comparisons, so a point exactly on an edge misses.
	 */
	public final boolean contains(int stageX, int stageY) {
		// Example: with left 10 and right 20, only x from 11 to 19 hits.
		if ((stageX > this.left) && (stageX < this.right)
				&& (stageY > this.top) && (stageY < this.bottom)) {
			return true;
		}
		return false;
	}

	public final String getLabel() {
		return this.label;
	}
}
