/*
 * Redraws the invitation screen's total-income text when a MoneyManager refresh succeeds. It reads
 * the fresh friend income from MoneyManager and ignores the callback's result object.
 */
package com.zentetec.content.view;

import android.widget.TextView;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyManager;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;

import java.text.DecimalFormat;

@SuppressWarnings("rawtypes")
final class IncomeListener implements IncomeCallback {
	IncomeListener(InvitationView invitationView) {
		this.owner = invitationView;
	}

	@Override
	public final void onFailure(int code, String message) {
		if(!owner.active) return; 
	}

	@Override
	public final void onSuccess(Object result) {
		// Nothing is touched once the view has been recycled.
		if(!owner.active) return; 
		// Two decimals after the coin rate: 50 at rate 0.01 gives "￥0.50".
		DecimalFormat format = new DecimalFormat("0.00");
		((TextView) owner.rootView.findViewById(R.id(owner.context,"text_all_income")))
				.setText("￥"+ format.format(MoneyManager.getInstance(owner.context).getAmounts().getFriendMoney() * CoinRate.getRate()));
	}

	private InvitationView owner;
}
