package com.zentetec.content.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the animation ends, the next task view is hidden before startIncomeTicker runs; animation start
 * and repeat do nothing.
 */
final class TaskAnimationListener implements Animation.AnimationListener {
	private TaskActivity activity;

	TaskAnimationListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.nextTaskView.getView().setVisibility(View.GONE);
		activity.startIncomeTicker();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
