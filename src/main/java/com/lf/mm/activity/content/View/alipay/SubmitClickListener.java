/*
 * Validates the Alipay form when the submit button is clicked and, if every check passes, opens a
 * ConvertAlipayDialog summarizing the order. The checks run in order and stop at the first
 * failure: sufficient funds, a non-empty account, a non-empty name, a valid account and a
 * connected network. Only the empty-field and network failures show a toast.
 */
package com.lf.mm.activity.content.View.alipay;

import android.view.View;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.exchange.AlipayOrderDialog;
import com.lf.mm.activity.content.exchange.AlipayOrderInfo;
import com.fentalix.tool.R;

final class SubmitClickListener
  implements View.OnClickListener
{
  private ExchangeAlipayFragment owner;

  SubmitClickListener(ExchangeAlipayFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    if (view == owner.submitButton)
    {
      // Returns silently when refreshSubmitState found the balance too low, because the button
      // text already says so.
      if (!owner.canSubmit)
        return;
      if ((owner.accountInput.getText() == null) || (owner.accountInput.getText().toString().equals("")))
      {
        owner.toaster.show(owner.getActivity(), owner.getString(R.string(owner.getActivity(), "ssmm_exchange_alipay_account_null")), Toast.LENGTH_SHORT);
        return;
      }
      if ((owner.nameInput.getText() == null) || (owner.nameInput.getText().toString().equals("")))
      {
        owner.toaster.show(owner.getActivity(), owner.getString(R.string(owner.getActivity(), "ssmm_exchange_alipay_name_null")), Toast.LENGTH_SHORT);
        return;
      }
      // A failed account check returns here with no toast.
      if (!owner.accountInput.isValid())
        return;
      if (!NetWorkManager.getInstance(owner.getActivity()).isConnect())
      {
        owner.toaster.show(owner.getActivity(), owner.getString(R.string(owner.getActivity(), "web_disconnect")), Toast.LENGTH_SHORT);
        return;
      }
      AlipayOrderDialog dialog = new ConvertAlipayDialog(owner, owner.getActivity());
      AlipayOrderInfo info = new AlipayOrderInfo();
      info.setOneName("兑换金额：");
      info.setOneValue(owner.selectedItem.getOldPrice());
      info.setTwoName("支付宝账号：");
      info.setTwoValue(owner.accountInput.getText().toString());
      info.setThreeValue(owner.nameInput.getText().toString());
      // difference between the charged price and the face value is the handling fee
      double fee = Double.parseDouble(owner.selectedItem.getPrice()) - Double.parseDouble(owner.selectedItem.getOldPrice());
      // The fee fields are filled only when the price exceeds the face value. For example, a price
      // of 10.5 and an old price of 10 give 0.5, which appears in both the fee field and the
      // explanation, while 10 against 10 leaves both unset.
      if (fee > 0.0D)
      {
        info.setFourValue(String.valueOf(fee));
        // The x placeholder in the explanation template is replaced with the fee text.
        info.setExplain("说明：小额兑换需收取x元手续费，大额兑换无需收取".replace("x", String.valueOf(fee)));
      }
      dialog.setInfo(info);
      dialog.show();
    }
  }
}
