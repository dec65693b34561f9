/*
 * One-shot pre-draw listener: on its first call it removes itself and returns false, which cancels
 * that single draw pass.
 */
package com.lf.view.tools.textimage;

import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private TextImageView view;

	PreDrawListener(TextImageView view) {
		this.view = view;
	}

	@Override
	public final boolean onPreDraw() {
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.removeOnPreDrawListener(this);
		return false;
	}

}
