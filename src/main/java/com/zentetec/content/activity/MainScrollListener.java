package com.zentetec.content.activity;

import android.widget.AbsListView;

/**
 * Resizes the head whenever the list reports a scroll; scroll state changes do nothing.
 */
final class MainScrollListener implements AbsListView.OnScrollListener {

	private MainActivity activity;
	MainScrollListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.resizeHead();
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
