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

	HandlerResultCallback(ResultDispatcher paramResultDispatcher,
			Handler paramHandler,
			IncomeCallback paramIncomeCallback) {
		handler = paramHandler;
		callback = paramIncomeCallback;
	}

	@Override
	public final void onFailure(int paramInt, String paramString) {
		handler.post(new PostedErrorNotifier(this, callback, paramInt, paramString));
	}

	@Override
	public final void onSuccess(Object paramObject) {
		Boolean localBoolean = (Boolean) paramObject;
		handler.post(new SuccessNotifier(this, callback, localBoolean));
	}
}
