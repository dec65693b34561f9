/*
 * Delivers the Boolean result to the wrapped callback's onSuccess on HandlerResultCallback's
 * handler; the callback must not be null.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.friendincome.IncomeCallback;

final class SuccessNotifier implements Runnable {
	private final IncomeCallback callback;
	private final Boolean result;

	SuccessNotifier(HandlerResultCallback handlerResultCallback,
			IncomeCallback callback,
			Boolean result) {
		this.callback = callback;
		this.result = result;
	}

	public final void run() {
		callback.onSuccess(result);
	}
}
