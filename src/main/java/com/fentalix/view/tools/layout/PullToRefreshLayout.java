/*
 * A RelativeLayout that adds no behaviour beyond the constructor used for XML inflation.
 */
package com.fentalix.view.tools.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PullToRefreshLayout extends RelativeLayout {

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
