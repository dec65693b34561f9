package com.lf.mm.control.address;

import com.lf.mm.control.address.model.FriendListResult;
import com.lf.mm.control.friendincome.IncomeCallback;

final class FriendListSuccess implements Runnable {
	private final IncomeCallback callback;
	private final FriendListResult result;

	FriendListSuccess(
			FriendListCallback paramFriendListCallback,
			IncomeCallback paramAnonymousResultCallback,
			FriendListResult paramFriendListResult) {
		callback = paramAnonymousResultCallback;
		result = paramFriendListResult;
	}

	public final void run() {
		if (callback != null)
			callback.onSuccess(result);
	}
}
