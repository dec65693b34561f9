/*
 * Forces indeterminate mode and a white tint after super has applied the XML attributes, so these
 * settings override any in the layout.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * White spinning progress indicator, for dark backgrounds.
 */
public class ProgressViewWhite extends ProgressBar {

	public ProgressViewWhite(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
		setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
	}
}
