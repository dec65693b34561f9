/*
 * Wraps a callback in a HandlerResultCallback bound to a main-looper Handler, so results reach the
 * callback on the UI thread whatever thread produced them.
 */
package com.lf.mm.control.address;

import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * Hands the result of a yes/no request (success is a Boolean) to the callback on the main thread.
 */
public final class ResultDispatcher {

	private final Handler handler = new Handler(Looper.getMainLooper());

	IncomeCallback wrap(IncomeCallback callback) {
		return new HandlerResultCallback(this, handler, callback);
	}
}
