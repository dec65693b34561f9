/*
 * Maps coordinates between a fixed standard design size and a scaled size that subclasses compute
 * against the default display. It also keeps a horizontal scroll offset across the part of the
 * scaled width that is wider than the display.
 */
package com.fentalix.view.tools.anim;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public abstract class ViewportScaler {

	private int scrollOffset;
	private int standardWidth;
	private int standardHeight;
	private int scaledWidth;
	private int scaledHeight;

	private Display display;

	public ViewportScaler(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public abstract int computeScaledWidth(int standardWidth, int standardHeight, Display display);

	public abstract int computeScaledHeight(Display display);

	public final int getScrollOffset() {
		return scrollOffset;
	}

	/**
	 * Integer math with the multiply first: a scaled width of 720 over a standard width of 480
	 * maps 100 to 150. setStandardSize must have run with nonzero sizes, or this conversion and
	 * the other three divide by zero.
	 */
	public final int scaleX(int unscaled) {
		return scaledWidth * unscaled / standardWidth;
	}

	public void scroll(float percentage) {
		// The offset is minus the overflow times the fraction: a scaled width of 1440 on a
		// 720-wide display at 0.5 gives -360.
		scrollOffset = -Float.valueOf((scaledWidth - display.getWidth()) * percentage)
				.intValue();
	}

	public final void setStandardSize(int standardHeight, int standardWidth) {
		this.standardHeight = standardHeight;
		this.standardWidth = standardWidth;
		// Both scaled sizes are recomputed whenever the standard size changes.
		scaledWidth = computeScaledWidth(this.standardWidth, this.standardHeight, display);
		scaledHeight = computeScaledHeight(display);
	}

	public final int scaleY(int unscaled) {
		return scaledHeight * unscaled / standardHeight;
	}

	public final int unscaleX(int scaled) {
		return standardWidth * scaled / scaledWidth;
	}

	public final int unscaleY(int scaled) {
		return standardHeight * scaled / scaledHeight;
	}

}
