package com.lf.mm.control.address;

import com.lf.mm.control.friendincome.IncomeCallback;

final class ErrorNotifier implements Runnable {
	private final IncomeCallback callback;
	private final int errorCode;
	private final String message;

	ErrorNotifier(ServiceHelper paramServiceHelper,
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
