/*
 * Handles every message without checking its what. It appends the message's list to the view's
 * items and replaces the adapter with one sized to the current view width. It then registers a
 * one-shot PreDrawListener.
 */
package com.lf.view.tools.textimage;

import android.os.Handler;
import android.os.Message;
import android.view.ViewTreeObserver;

import java.util.List;

final class UiHandler extends Handler {

	private TextImageView view;

	UiHandler(TextImageView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(final Message msg) {
		view.items.addAll((List) msg.obj);
		view.setAdapter(new TextImageAdapter(view.getContext(),
				view.textMargin, view.imageMargin, view.defaultImage, view
						.getWidth(), view.items, view.textStyle));
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnPreDrawListener(new PreDrawListener(view));
	}
}
