/*
 * Vertical layout whose first child is a header that collapses as the whole layout scrolls.
 * onMeasure adds the header's height to the layout's height and records it as the scroll range.
 * dispatchTouchEvent tracks vertical finger movement and scrolls the layout within 0..maxScroll
 * before the children see the move. Upward drags hide the header, and downward drags reveal it
 * only while the Helper's view cannot scroll up any further. When the layout takes over a drag the
 * children get a cancel, and when it hands the drag back they get a fresh down.
 */
package com.lf.view.tools.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout of a header (first child) above a content view. Dragging up first scrolls the
 * header out of sight, then the content's scrollable view (set through getHelper()) scrolls;
 * dragging down brings the header back once that view is at its top.
 */
public class ScrollableLayout extends LinearLayout {
	private final Helper helper = new Helper();
	/**
	 * Header height from the last measure; the layout scrolls between 0 and this value.
	 */
	private int maxScroll;
	private float lastY;
	private boolean dragging;

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public Helper getHelper() {
		return helper;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View header = getChildAt(0);
		if (header != null) {
			// Measured with an unspecified height, so the header gets its full natural height
			// whatever space is left.
			measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
			maxScroll = header.getMeasuredHeight();
		}
		// Taller than the screen by the header, so the content fills the screen once the header
		// is scrolled away.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec) + maxScroll, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Raw screen coordinates stay steady while the layout itself scrolls, unlike coordinates
		// relative to the view.
		float y = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive dy means the finger moved up: lastY 500 and y 460 give dy 40.
			int dy = (int) (lastY - y);
			lastY = y;
			int scrollY = getScrollY();
			// Upward moves scroll until the header is hidden; downward moves scroll only while the
			// inner view is at its top, so the list scrolls back first.
			if ((dy > 0 && scrollY < maxScroll) || (dy < 0 && scrollY > 0 && helper.isTop())) {
				// Clamped to the range: scrollY 150 and dy 80 with a 200 px header give min(200,
				// 230) = 200.
				scrollTo(0, Math.max(0, Math.min(maxScroll, scrollY + dy)));
				if (!dragging) {
					// The children stop their own gesture (and any click) while the header moves.
					dragging = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				// A move the layout consumes is not passed on to the children.
				return true;
			}
			if (dragging) {
				// Hands the rest of the drag to the children as a new gesture.
				dragging = false;
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				super.dispatchTouchEvent(down);
				down.recycle();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Holds the view that scrolls inside the content.
	 */
	public static class Helper {
		private View scrollableView;

		public void setScrollableView(View view) {
			scrollableView = view;
		}

		/**
		 * With no view set, the content counts as being at its top.
		 */
		boolean isTop() {
			return scrollableView == null || !scrollableView.canScrollVertically(-1);
		}
	}
}
