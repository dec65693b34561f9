package com.lf.mm.activity.content;

/**
 * Marks the splash delay as over. Navigation still needs setup to finish.
 */
final class DelayedJumpRunnable implements Runnable {
	private WelcomeActivity activity;

	DelayedJumpRunnable(WelcomeActivity activi) {
		activity = activi;
	}

	@Override
	public final void run() {
		activity.delayFinished = true;
		activity.jump();
	}
}
