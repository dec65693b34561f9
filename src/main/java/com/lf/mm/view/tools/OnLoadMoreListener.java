/*
 * AutoListView calls it once per load and does not call it again until onLoadComplete.
 */
package com.lf.mm.view.tools;

/**
 * Called when AutoListView is scrolled to its end and may load more rows.
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
