/*
 * AutoListView calls it when a pull is released past the trigger, and ignores further pulls until
 * onRefreshComplete.
 */
package com.lf.mm.view.tools;

/**
 * Called when the user pulls AutoListView down to refresh.
 */
public interface OnRefreshListener {
	void onRefresh();
}
