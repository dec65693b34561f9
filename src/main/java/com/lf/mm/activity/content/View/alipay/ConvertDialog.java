/*
 * Confirmation dialog for the phone-credit exchange. Confirming shows the fragment's progress
 * dialog and submits the selected format with the entered phone number and a count of 1 through
 * submitExchangeNoImage, and ConvertCallback handles the reply; onCancel is empty.
 */
package com.lf.mm.activity.content.View.alipay;

import android.content.Context;
import android.view.View;

import com.lf.mm.activity.content.exchange.OrderConfirmDialog;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.exchange.ExchangeManager;

final class ConvertDialog extends OrderConfirmDialog
{
  ConvertConfirmClickListener owner;

  ConvertDialog(ConvertConfirmClickListener listener, Context context)
  {
    super(context);
    this.owner = listener;
  }

  @Override
  public final void onCancel(View view)
  {
  }

  @Override
  public final void onConfirm(View view)
  {
    super.onConfirm(view);
    owner.fragment.progressDialog.showLoading();
    String userId = UserManager.getInstance(owner.fragment.getActivity()).getUser().getId();
    ConvertCallback callback = new ConvertCallback(this);
    // The phone number is read from the field again at confirm time, not taken from the summary
    // the dialog displayed.
    ExchangeManager.getInstance(owner.fragment.getActivity()).submitExchangeNoImage(userId, owner.fragment.exchangeId, owner.fragment.selectedItem.getFormatId(), owner.fragment.phoneEdit.getText().toString(), 1, callback);
  }
}
