package com.lf.mm.control.address;

import com.lf.mm.control.friendincome.IncomeCallback;

final class PostedErrorNotifier implements Runnable {
	private final IncomeCallback callback;
	private final int errorCode;
	private final String message;

	PostedErrorNotifier(HandlerResultCallback paramHandlerResultCallback,
			IncomeCallback paramAnonymousResultCallback,
			int paramAnonymousInt, String paramAnonymousString) {
		callback = paramAnonymousResultCallback;
		errorCode = paramAnonymousInt;
		message = paramAnonymousString;
	}

	public final void run() {
		callback.onFailure(errorCode, message);
	}
}
