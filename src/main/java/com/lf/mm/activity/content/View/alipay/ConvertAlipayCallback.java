/*
 * Receives the result of an Alipay exchange submitted from ConvertAlipayDialog and reports it
 * through the dialog's owning fragment. Both paths return early once that fragment's view has been
 * destroyed. Otherwise they hide the loading dialog. A failure then shows a toast with the reason,
 * and a success logs an analytics event and opens ExchangeSuccessActivity.
 */
package com.lf.mm.activity.content.View.alipay;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.umeng.analytics.MobclickAgent;

final class ConvertAlipayCallback
  implements IncomeCallback
{
  private ConvertAlipayDialog dialog;

  ConvertAlipayCallback(ConvertAlipayDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onFailure(int statusCode, String reason)
  {
    // Checked first so that no dialog or toast is touched after onDestroyView has set the flag.
    if (dialog.owner.destroyed)
      return;
    dialog.owner.loadingDialog.hideLoading();
    Toast.makeText(dialog.owner.getActivity(), "兑换失败:" + reason, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onSuccess(Object data)
  {
    if (dialog.owner.destroyed)
      return;
    // The event label has the form "type 6_id <exchangeId>_id <formatId>".
    MobclickAgent.onEvent(dialog.owner.getActivity(), "convert_croduct_accomplish", "type 6" + "_id " + dialog.owner.exchangeId + "_id " + dialog.owner.selectedItem.getFormatId());
    dialog.owner.loadingDialog.hideLoading();
    Intent intent = new Intent(dialog.owner.getActivity(), ExchangeSuccessActivity.class);
    dialog.owner.getActivity().startActivity(intent);
  }
}
