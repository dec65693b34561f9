/*
 * Receives the result of a phone-credit exchange submitted from ConvertDialog and reports it
 * through the fragment reached via the dialog's click listener. It skips all UI work once that
 * fragment's view is destroyed. Otherwise it hides the progress dialog, then shows a failure toast
 * with the reason, or logs an analytics event and opens ExchangeSuccessActivity.
 */
package com.lf.mm.activity.content.View.alipay;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.umeng.analytics.MobclickAgent;

final class ConvertCallback
  implements IncomeCallback
{
  private ConvertDialog dialog;

  ConvertCallback(ConvertDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onFailure(int statusCode, String reason)
  {
    if (dialog.owner.fragment.destroyed)
      return;
    dialog.owner.fragment.progressDialog.hideLoading();
    Toast.makeText(dialog.owner.fragment.getActivity(), "兑换失败:" + reason, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onSuccess(Object data)
  {
    if (dialog.owner.fragment.destroyed)
      return;
    // Uses the same label form as the Alipay flow but with type 5: "type 5_id <exchangeId>_id
    // <formatId>".
    MobclickAgent.onEvent(dialog.owner.fragment.getActivity(), "convert_croduct_accomplish", "type 5" + "_id " + dialog.owner.fragment.exchangeId + "_id " + dialog.owner.fragment.selectedItem.getFormatId());
    dialog.owner.fragment.progressDialog.hideLoading();
    Intent intent = new Intent(dialog.owner.fragment.getActivity(), ExchangeSuccessActivity.class);
    dialog.owner.fragment.getActivity().startActivity(intent);
  }
}
