/*
 * Base for adapters that turn a raw server result into a caller's result. Failures pass through
 * unchanged. Subclasses override onSuccess and call the protected callback themselves.
 */
package com.lf.mm.control.friendincome;

/**
 * Hands a failure on to the caller's callback; the subclass turns the data into the caller's result.
 */
public abstract class CallbackRelay implements IncomeCallback {

	/** For requests whose result nobody waits for. */
	public static final IncomeCallback NONE = new NoopIncomeCallback();

	protected final IncomeCallback callback;

	public CallbackRelay(IncomeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(int errType, String errStr) {
		callback.onFailure(errType, errStr);
	}
}
