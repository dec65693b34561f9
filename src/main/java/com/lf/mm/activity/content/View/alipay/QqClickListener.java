/*
 * Click handler for the QQ confirm button that runs checks in order: enough funds, non-empty
 * account, a passing validate() on the account field, then network. Only when all pass does it
 * open a ConvertConfirmDialog showing the selected format's old price and the typed account.
 */
package com.lf.mm.activity.content.View.alipay;

import android.view.View;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.exchange.OrderConfirmDialog;
import com.lf.mm.activity.content.exchange.OrderInfo;
import com.fentalix.tool.R;

final class QqClickListener implements View.OnClickListener
{
    private ExchangeQqFragment fragment;

    QqClickListener(ExchangeQqFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v)
    {
        // Only the confirm button is handled; any other view is ignored.
        if (v == fragment.sureButton)
        {
            // Without enough funds the click is silently ignored; the button label already says
            // so.
            if (fragment.sufficientFunds)
            {
                // An empty or null account shows the payid-empty toast instead.
                if ((fragment.phoneEdit.getText() != null) && !fragment.phoneEdit.getText().toString().equals(""))
                {
                    // A failing validate() ends the click here with no toast from this class.
                    if (fragment.phoneEdit.validate())
                    {
                        if (!NetWorkManager.getInstance(fragment.getActivity()).isConnect())
                        {
                            fragment.toaster.show(fragment.getActivity(), fragment.getString(R.string(fragment.getActivity(), "web_disconnect")), Toast.LENGTH_SHORT);                            
                        }
                        else
                        {
                            OrderConfirmDialog dialog = new ConvertConfirmDialog(fragment, fragment.getActivity());
                            OrderInfo order = new OrderInfo();
                            // Both row names are empty strings; only the values carry data, the
                            // old price in row one and the account in row two.
                            order.setOneName("");
                            String gold = fragment.selectedItem.getOldPrice();
                            order.setOneValue(gold);
                            order.setTwoName("");
                            String payId = fragment.phoneEdit.getText().toString();
                            order.setTwoValue(payId);
                            dialog.setOrder(order);
                            dialog.show();
                        }
                    }
                }
                else
                {
                	fragment.toaster.show(fragment.getActivity(), fragment.getString(R.string(fragment.getActivity(), "login_payid_empty")), Toast.LENGTH_SHORT);
                }
            }
        }
    }

}
