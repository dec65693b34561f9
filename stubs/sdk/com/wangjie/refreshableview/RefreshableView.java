// Stand-in for the pull-to-refresh library (obfuscated API): a vertical LinearLayout whose
// content, pulled down while at its top, shows a header from its listener above it. Released
// past the header's height it refreshes (state 36) until a().
package com.wangjie.refreshableview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A downward move past the touch slop is taken from the children only while no refresh runs and no
 * visible content view can scroll up. onTouchEvent then lowers the header by half the finger's
 * travel, so 120 px down shows 60 px, and at the header's full height the state turns READY. A
 * release in READY slides the header fully in and starts refreshing, and any other release slides
 * it back out.
 */
public class RefreshableView extends LinearLayout {
	static final int IDLE = 33, PULLING = 34, READY = 35, REFRESHING = 36;

	private RefreshHeaderListener listener;
	private View header;
	private int headerHeight;
	private int state = IDLE;
	private int distance;
	private float downY;
	private final int touchSlop;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Sets the header listener and puts its header, hidden, above the content. */
	public void a(RefreshHeaderListener l) {
		listener = l;
		header = l.a();
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = -headerHeight;
		addView(header, 0, lp);
		state = IDLE;
		l.a(IDLE);
	}

	/** The header's top margin when hidden. */
	public int b() {
		return -headerHeight;
	}

	/** Puts the header's top margin at once. */
	public void b(int margin) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = margin;
		header.setLayoutParams(lp);
	}

	/** Slides the header's top margin to the given one. */
	public void a(int margin) {
		ValueAnimator anim = ValueAnimator.ofInt(((LayoutParams) header.getLayoutParams()).topMargin, margin);
		anim.setDuration(200);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				b((Integer) animation.getAnimatedValue());
			}
		});
		anim.start();
	}

	/** Sets the pull distance. */
	public void c(int d) {
		distance = d;
	}

	/** Finishes refreshing: the listener puts the header back, or the view hides it. */
	public void a() {
		if (state != REFRESHING) {
			return;
		}
		if (!listener.b()) {
			a(b());
		}
		setState(IDLE);
	}

	private void setState(int s) {
		if (s != state) {
			state = s;
			listener.a(s);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return listener != null && state != REFRESHING && ev.getY() - downY > touchSlop && !contentCanScrollUp(this);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (listener == null || state == REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Half the finger's move, so the header lags it.
			c(Math.max(0, (int) (ev.getY() - downY) / 2));
			b(b() + distance);
			setState(distance >= headerHeight ? READY : PULLING);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			c(0);
			if (state == READY) {
				a(0);
				setState(REFRESHING);
			} else {
				a(b());
				setState(IDLE);
			}
			break;
		}
		return true;
	}

	/** Whether some view of the content (not the header) can still scroll up. */
	private boolean contentCanScrollUp(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v == header || v.getVisibility() != VISIBLE) {
				continue;
			}
			if (v.canScrollVertically(-1) || v instanceof ViewGroup && contentCanScrollUp((ViewGroup) v)) {
				return true;
			}
		}
		return false;
	}
}
