/*
 * ScrollView that forwards every scroll change to an optional ProgressListener.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll offset (0 at the top) to a ProgressListener.
 */
public class ObservableScrollView extends ScrollView {
	private ProgressListener listener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// t is the new vertical offset in pixels; every change is reported, including scrolls
			// made in code.
			listener.onProgress(t);
		}
	}
}
