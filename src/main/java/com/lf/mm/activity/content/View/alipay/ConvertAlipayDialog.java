/*
 * Confirmation dialog for an Alipay exchange. Confirming shows the owning fragment's loading
 * dialog and submits the selected format with the typed account and name, and
 * ConvertAlipayCallback handles the reply; onCancel is empty.
 */
package com.lf.mm.activity.content.View.alipay;

import android.content.Context;
import android.view.View;

import com.lf.mm.activity.content.exchange.AlipayOrderDialog;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.exchange.ExchangeManager;

final class ConvertAlipayDialog extends AlipayOrderDialog
{
  /**
   * The fragment whose fields supply the request data and whose loading dialog and destroyed flag
   * the callback uses.
   */
  ExchangeAlipayFragment owner;

  ConvertAlipayDialog(ExchangeAlipayFragment fragment, Context context)
  {
    super(context);
    this.owner = fragment;
  }

  @Override
  public final void onCancel(View view)
  {
  }

  @Override
  public final void onConfirm(View view)
  {
    // The base confirm runs first, before the loading dialog appears and the request is sent.
    super.onConfirm(view);
    owner.loadingDialog.showLoading();
    String userId = UserManager.getInstance(owner.getActivity()).getUser().getId();
    ConvertAlipayCallback callback = new ConvertAlipayCallback(this);
    // Sends the user id, exchangeId, format id, account and name, with the count fixed at 1.
    // exchangeId is set in showAccounts.
    ExchangeManager.getInstance(owner.getActivity()).submitExchangeWithImage(userId, owner.exchangeId, owner.selectedItem.getFormatId(), owner.accountInput.getText().toString(), owner.nameInput.getText().toString(), 1, callback);
  }
}
