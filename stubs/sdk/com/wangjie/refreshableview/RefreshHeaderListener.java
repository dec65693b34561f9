// Stand-in for the pull-to-refresh library (obfuscated API): the header listener of a RefreshableView.
package com.wangjie.refreshableview;

import android.view.View;

public interface RefreshHeaderListener {
	/** Builds the header view; called once, when the listener is set. */
	View a();

	/** Hears each new state: 33 idle, 34 pulling, 35 release to refresh, 36 refreshing. */
	void a(int state);

	/**
	 * Called when refreshing finishes, to put the header back; false lets the view hide the
	 * header itself.
	 */
	boolean b();
}
