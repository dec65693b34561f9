/*
 * Second half of the code help transition started by FadeOutRunnable: when the phone number
 * layout's fade-out ends, it makes the code help layout visible and fades it in.
 */
package com.zentetec.content.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {

	private FadeOutRunnable runnable;
	
	FadeInListener(FadeOutRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		runnable.activity.codeHelpLayout.setVisibility(View.VISIBLE);
		// Fades from fully transparent to opaque over 2000 ms, after the 1500 ms fade-out, so the
		// whole transition takes about 3.5 seconds.
		AlphaAnimation alphaIn = new AlphaAnimation(0.0F, 1.0F);
		alphaIn.setDuration(2000L);
		runnable.activity.codeHelpLayout.setAnimation(alphaIn);
		alphaIn.start();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
