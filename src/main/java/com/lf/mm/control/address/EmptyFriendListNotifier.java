/*
 * Answers a friend request made without a user account by giving the callback a fresh, unfilled
 * FriendListResult instead of an error.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.address.model.FriendListResult;
import com.lf.mm.control.friendincome.IncomeCallback;

final class EmptyFriendListNotifier implements Runnable {
	private final IncomeCallback callback;

	EmptyFriendListNotifier(FriendListLoader friendListLoader,
			IncomeCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		callback.onSuccess(new FriendListResult());
	}
}
