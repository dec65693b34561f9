/*
 * A list that claims every touch gesture from its parent, except a downward drag while its top
 * child sits at the list's top edge, when it lets the parent intercept.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

public class MyTaskListView extends ListView {
	private float downY;

	public MyTaskListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setParentDisallowIntercept(boolean disallowIntercept) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The list always scrolls itself first; the value returned below only reports whether the
		// event counts as consumed.
		super.onTouchEvent(event);
		boolean intercept = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downY = event.getY();
			setParentDisallowIntercept(true);
			intercept = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (getChildCount() > 0) {
				boolean isFirst = (getChildAt(0).getTop() == 0);
				float currentY = event.getY();
				float offset = currentY - downY;
				boolean downSide = offset > 0;
				// E.g. down at y=100 and move to y=140: offset 40 > 0, so with the top child at 0
				// the parent may take over.
				if (isFirst && downSide) {
					setParentDisallowIntercept(false);
					intercept = false;
				} else {
					setParentDisallowIntercept(true);
					intercept = true;
				}
			} else {
				setParentDisallowIntercept(true);
				intercept = true;
			}
			break;

		}
		case MotionEvent.ACTION_UP: {
			setParentDisallowIntercept(true);
			intercept = false;
			break;
		}
		}

		return intercept;
	}

}
