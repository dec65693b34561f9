/*
 * Reloads friends after a header refresh: it puts the friend list back as the only view in the
 * content area, asks for the next page and shows the loading dialog.
 */
package com.zentetec.content.activity;

import com.lf.mm.control.address.FriendListManager;
import com.lf.mm.view.tools.RefreshListener;

final class FriendHeaderRefreshListener implements RefreshListener {
	private FriendActivity activity;
	FriendHeaderRefreshListener(FriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void refreshDatas() {
		activity.contentLayout.removeAllViews();
		activity.contentLayout.addView(activity.friendListView);

		// The page index is the loaded count divided by 10 with integer division, so 25 friends
		// give page 2.
		int pageNumber = activity.friends.size() / 10;
		FriendListManager.getInstance(activity).loadFriends(pageNumber, 10, activity.requestCallback);
		activity.loadingDialog.show();
	}
}
