package com.lf.mm.activity.content.View.alipay;

import android.content.Context;
import android.view.View;

import com.lf.mm.activity.content.exchange.AlipayOrderDialog;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.exchange.ExchangeManager;

/**
 * Confirmation dialog for the Alipay exchange. Confirming submits the order, and cancelling does
 * nothing.
 */
final class ConvertAlipayDialog extends AlipayOrderDialog
{
  ExchangeAlipayFragment owner;

  ConvertAlipayDialog(ExchangeAlipayFragment paramExchangeAlipayFragment, Context paramContext)
  {
    super(paramContext);
    this.owner = paramExchangeAlipayFragment;
  }

  @Override
  public final void onCancel(View paramView)
  {
  }

  @Override
  public final void onConfirm(View paramView)
  {
    super.onConfirm(paramView);
    // ConvertAlipayCallback hides this loader again, unless the fragment view is destroyed first.
    owner.loadingDialog.showLoading();
    String str = UserManager.getInstance(owner.getActivity()).getUser().getId();
    ConvertAlipayCallback localConvertAlipayCallback = new ConvertAlipayCallback(this);
    // Sends the user id, loginId, format id, account and name, with the count fixed at 1. loginId
    // is set in showAccounts.
    ExchangeManager.getInstance(owner.getActivity()).submitExchangeWithImage(str, owner.loginId, owner.selectedItem.getFormatId(), owner.accountInput.getText().toString(), owner.nameInput.getText().toString(), 1, localConvertAlipayCallback);
  }
}
