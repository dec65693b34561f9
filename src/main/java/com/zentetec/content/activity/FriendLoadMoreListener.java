/*
 * Loads the next page of 10 friends, with the page index taken from the loaded count (20 friends
 * request page 2); FriendListCallback appends the result.
 */
package com.zentetec.content.activity;

import com.lf.mm.control.address.FriendListManager;
import com.lf.mm.view.tools.OnLoadMoreListener;

final class FriendLoadMoreListener implements OnLoadMoreListener {
	private FriendActivity activity;

	FriendLoadMoreListener(FriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		int pageNumber = activity.friends.size() / 10;
		FriendListManager.getInstance(activity).loadFriends(pageNumber, 10, activity.requestCallback);
	}
}
