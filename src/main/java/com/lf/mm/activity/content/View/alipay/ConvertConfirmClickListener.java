/*
 * Click handler for the confirm button of ExchangeTelchargeFragment. It acts only when the clicked
 * view is that button and the fragment's canExchange flag is set. It then checks, in order, that
 * the phone field is non-empty, that it passes its own validation and that the network is
 * connected, stopping at the first failure. When every check passes, it opens a ConvertDialog
 * showing the amount and phone number.
 */
package com.lf.mm.activity.content.View.alipay;

import android.view.View;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.exchange.OrderConfirmDialog;
import com.lf.mm.activity.content.exchange.OrderInfo;
import com.fentalix.tool.R;

final class ConvertConfirmClickListener
  implements View.OnClickListener
{
  /**
   * Package-visible so that ConvertDialog and ConvertCallback can reach the fragment through this
   * listener.
   */
  ExchangeTelchargeFragment fragment;

  ConvertConfirmClickListener(ExchangeTelchargeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    if ((view == fragment.sureButton) && (fragment.canExchange))
    {
      if ((fragment.phoneEdit.getText() == null) || (fragment.phoneEdit.getText().toString().equals("")))
      {
        fragment.toaster.show(fragment.getActivity(), fragment.getString(R.string(fragment.getActivity(), "login_username_empty")), Toast.LENGTH_SHORT);
        return;
      }
      // A failed validation returns here with no toast.
      if (!fragment.phoneEdit.validate())
        return;
      if (!NetWorkManager.getInstance(fragment.getActivity()).isConnect())
      {
        fragment.toaster.show(fragment.getActivity(), fragment.getString(R.string(fragment.getActivity(), "web_disconnect")), Toast.LENGTH_SHORT);
        return;
      }
      OrderConfirmDialog dialog = new ConvertDialog(this, fragment.getActivity());
      OrderInfo order = new OrderInfo();
      order.setOneName("兑换金额：");
      // The summary shows the old price as the amount, while ConvertDialog submits the format id.
      order.setOneValue(fragment.selectedItem.getOldPrice());
      order.setTwoName("手 机 号：");
      order.setTwoValue(fragment.phoneEdit.getText().toString());
      dialog.setOrder(order);
      dialog.show();
    }
  }
}
