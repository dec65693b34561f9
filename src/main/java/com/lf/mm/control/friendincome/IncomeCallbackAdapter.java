/*
 * Bridges a parameter-loading CallBack to an IncomeCallback. A null AppParams result becomes
 * failure code -9 with empty text, and any other result is passed to onSuccess unchanged.
 */
package com.lf.mm.control.friendincome;

import com.lf.view.tools.imagecache.CallBack;
import com.fentalix.controler.tools.params.AppParams;

final class IncomeCallbackAdapter implements CallBack {

	private final IncomeCallback callback;

	IncomeCallbackAdapter(IncomeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResult(Object obj) {
		AppParams params = (AppParams) obj;
		if (params == null) {
			callback.onFailure(-9, "");
		} else {
			callback.onSuccess(params);
		}
	}
}
