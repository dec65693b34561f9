/*
 * Posted when there is no connection; passes code -5 with a check-network message to onFailure,
 * and skips a null callback.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.friendincome.IncomeCallback;

final class NetworkErrorNotifier implements Runnable {
	private final IncomeCallback callback;

	NetworkErrorNotifier(FriendListLoader friendListLoader,
			IncomeCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		if (this.callback != null)
			this.callback.onFailure(-5, "请检查网络");
	}
}
