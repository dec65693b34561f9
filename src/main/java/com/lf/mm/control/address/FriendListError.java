package com.lf.mm.control.address;

import com.lf.mm.control.friendincome.IncomeCallback;

final class FriendListError implements Runnable {
	private final IncomeCallback callback;
	private final int errorCode;
	private final String message;

	FriendListError(
			FriendListCallback paramFriendListCallback,
			IncomeCallback paramAnonymousResultCallback,
			int paramAnonymousInt, String paramAnonymousString) {
		callback = paramAnonymousResultCallback;
		errorCode = paramAnonymousInt;
		message = paramAnonymousString;
	}

	public final void run() {
		if (this.callback != null)
			callback.onFailure(errorCode, message);
	}
}
