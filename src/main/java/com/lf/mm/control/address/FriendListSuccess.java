/*
 * Hands the parsed FriendListResult, which may be empty after a parse error, to onSuccess on the
 * main thread; a null callback makes it a no-op.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.address.model.FriendListResult;
import com.lf.mm.control.friendincome.IncomeCallback;

final class FriendListSuccess implements Runnable {
	private final IncomeCallback callback;
	private final FriendListResult result;

	FriendListSuccess(
			FriendListCallback friendListCallback,
			IncomeCallback callback,
			FriendListResult result) {
		this.callback = callback;
		this.result = result;
	}

	public final void run() {
		if (callback != null)
			callback.onSuccess(result);
	}
}
