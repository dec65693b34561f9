/*
 * Applies a page of friends to FriendActivity, using pages of 10 as requested by the refresh and
 * load-more listeners. Both paths return early once the activity is no longer alive.
 */
package com.zentetec.content.activity;

import java.util.List;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.address.model.FriendEntry;
import com.lf.mm.control.address.model.FriendListResult;
import com.lf.mm.control.friendincome.IncomeCallback;

final class FriendListCallback implements IncomeCallback {
	private FriendActivity activity;

	FriendListCallback(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, String arg1) {
		if (!activity.alive) {
			return;
		}

		activity.loadingDialog.dismiss();
		// The fail view replaces the list only when nothing was loaded before; otherwise the
		// loaded friends stay and only the toast appears.
		if (activity.friends.size() == 0) {
			activity.showloadFail();
		}

		activity.toaster.showToast(activity, arg1, Toast.LENGTH_SHORT);
		activity.friendListView.finishRefresh();
		activity.friendListView.finishLoadMore();
	}

	@Override
	public void onSuccess(Object arg0) {
		FriendListResult listResult = (FriendListResult) arg0;
		if (!activity.alive) {
			return;
		}

		if (listResult.getCount() != 0) {
			activity.friendListView.setVisibility(View.VISIBLE);
			for (FriendEntry friend : (List<FriendEntry>) listResult.getFriends()) {
				activity.friends.add(friend);
			}
			// A page shorter than 10 is taken as the last one, so a page of 7 friends turns off
			// further loading.
			if (listResult.getFriends().size() < 10) {
				activity.friendListView.setHasMore(false);
			}
			activity.friendAdapter.notifyDataSetChanged();
			activity.friendListView.finishRefresh();
			activity.friendListView.finishLoadMore();
		} else {
			// A zero count also ends paging; the no-friend view appears only if the list is still
			// empty.
			activity.friendListView.setHasMore(false);
			if (activity.friends.size() == 0) {
				activity.showNoFriendView();
			}
		}

		activity.loadingDialog.dismiss();
	}
}
