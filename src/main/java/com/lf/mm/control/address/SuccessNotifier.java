package com.lf.mm.control.address;

import com.lf.mm.control.friendincome.IncomeCallback;

final class SuccessNotifier implements Runnable {
	private final IncomeCallback callback;
	private final Boolean result;

	SuccessNotifier(HandlerResultCallback paramHandlerResultCallback,
			IncomeCallback paramAnonymousResultCallback,
			Boolean paramAnonymousBoolean) {
		callback = paramAnonymousResultCallback;
		result = paramAnonymousBoolean;
	}

	public final void run() {
		callback.onSuccess(result);
	}
}
