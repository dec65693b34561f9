/*
 * Starts a 1500 ms fade-out of the phone number layout and attaches FadeInListener, which brings
 * in the code help layout when the fade-out ends.
 */
package com.zentetec.content.activity;

import android.view.animation.AlphaAnimation;

final class FadeOutRunnable implements Runnable {

	BindPhoneActivity activity;
	
	FadeOutRunnable(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AlphaAnimation alphaOut = new AlphaAnimation(1.0F, 0.0F);
		alphaOut.setDuration(1500L);
		alphaOut.setAnimationListener(new FadeInListener(this));
		activity.phoneNumLayout.startAnimation(alphaOut);
	}

}
