/*
 * Delivers a download failure's code and message to onFailure on the main thread; a null callback
 * is allowed and makes the post do nothing.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.friendincome.IncomeCallback;

final class FriendListError implements Runnable {
	private final IncomeCallback callback;
	private final int errorCode;
	private final String message;

	FriendListError(
			FriendListCallback friendListCallback,
			IncomeCallback callback,
			int errorCode, String message) {
		this.callback = callback;
		this.errorCode = errorCode;
		this.message = message;
	}

	public final void run() {
		if (this.callback != null)
			callback.onFailure(errorCode, message);
	}
}
