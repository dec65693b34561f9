/*
 * Receives the account result requested by InvitationView.refreshBalance and passes the
 * AccountInfo to the view's balance handler, so the text is set on that handler's thread rather
 * than the callback's.
 */
package com.zentetec.content.view;

import android.os.Message;

import com.lf.mm.control.address.model.AccountInfo;
import com.lf.mm.control.friendincome.IncomeCallback;

@SuppressWarnings("rawtypes")
final class BalanceRequestListener implements IncomeCallback {
	BalanceRequestListener(InvitationView invitationView) {
		this.owner = invitationView;
	}

	@Override
	public final void onFailure(int code, String message) {
		if(!owner.active) return; 
	}

	@Override
	public final void onSuccess(Object result) {
		AccountInfo account = (AccountInfo) result;
		// Once the view has been recycled, the result is dropped and loaded stays false.
		if(!owner.active) return; 
		this.owner.loaded = true;
		Message m = this.owner.balanceHandler.obtainMessage();
		m.obj = account;
		m.what = 1;
		this.owner.balanceHandler.sendMessage(m);
	}

	private InvitationView owner;
}
