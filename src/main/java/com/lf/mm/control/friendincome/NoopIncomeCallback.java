/*
 * IncomeCallback that ignores both outcomes, for callers that need a callback but not its result.
 */
package com.lf.mm.control.friendincome;

final class NoopIncomeCallback implements IncomeCallback {

	public NoopIncomeCallback() {

	}

	@Override
	public final void onFailure(int errType, String errStr) {

	}

	@Override
	public final void onSuccess(Object obj) {

	}
}
