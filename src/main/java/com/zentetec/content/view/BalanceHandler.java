/*
 * Shows a fetched account balance on the invitation screen: a message with what 1 carries an
 * AccountInfo, and its balance is written into the owning InvitationView's balance text.
 */
package com.zentetec.content.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.lf.mm.control.address.model.AccountInfo;
import com.fentalix.tool.R;

final class BalanceHandler extends Handler {
	BalanceHandler(InvitationView invitationView) {
		this.owner = invitationView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1)
			((TextView) this.owner.rootView.findViewById(R.id(this.owner.context,"text_cur_balance")))
					.setText(new StringBuilder(String.valueOf(((AccountInfo) msg.obj).getBalance())).toString());
	}

	private InvitationView owner;
}
