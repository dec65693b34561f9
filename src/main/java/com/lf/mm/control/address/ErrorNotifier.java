/*
 * Runnable that forwards an error code and message to an IncomeCallback's onFailure, so that a
 * failure can be delivered by posting it to a Handler.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.friendincome.IncomeCallback;

final class ErrorNotifier implements Runnable {
	private final IncomeCallback callback;
	private final int errorCode;
	private final String message;

	ErrorNotifier(ServiceHelper serviceHelper,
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
