/*
 * Wraps another IncomeCallback so that both outcomes are re-posted to the given Handler and reach
 * the wrapped callback on that handler's thread.
 */
package com.lf.mm.control.address;

import android.os.Handler;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * 通过Handler转发回调任务；
 * 
 */
final class HandlerResultCallback implements IncomeCallback {
	private final Handler handler;
	private final IncomeCallback callback;

	HandlerResultCallback(ResultDispatcher resultDispatcher,
			Handler handler,
			IncomeCallback callback) {
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public final void onFailure(int errorCode, String message) {
		handler.post(new PostedErrorNotifier(this, callback, errorCode, message));
	}

	@Override
	public final void onSuccess(Object result) {
		// The result must be a Boolean or null; any other type throws here before anything is
		// posted.
		Boolean success = (Boolean) result;
		handler.post(new SuccessNotifier(this, callback, success));
	}
}
