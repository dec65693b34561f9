/*
 * Pull-to-refresh handler that empties the friend list, updates the adapter and reloads from the
 * start.
 */
package com.zentetec.content.activity;

import com.lf.mm.control.address.FriendListManager;
import com.lf.mm.view.tools.OnRefreshListener;

final class FriendRefreshListener implements OnRefreshListener {
	private FriendActivity activity;

	FriendRefreshListener(FriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.friends.clear();
		activity.friendAdapter.notifyDataSetChanged();
		// Since the list was just cleared, the page index is always 0 here.
		int pageNumber = activity.friends.size() / 10;
		FriendListManager.getInstance(activity).loadFriends(pageNumber, 10, activity.requestCallback);
	}
}
