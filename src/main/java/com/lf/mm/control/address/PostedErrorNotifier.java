/*
 * Runs on HandlerResultCallback's handler and passes the stored code and message to the wrapped
 * callback's onFailure, which must not be null.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.friendincome.IncomeCallback;

final class PostedErrorNotifier implements Runnable {
	private final IncomeCallback callback;
	private final int errorCode;
	private final String message;

	PostedErrorNotifier(HandlerResultCallback handlerResultCallback,
			IncomeCallback callback,
			int errorCode, String message) {
		this.callback = callback;
		this.errorCode = errorCode;
		this.message = message;
	}

	public final void run() {
		callback.onFailure(errorCode, message);
	}
}
