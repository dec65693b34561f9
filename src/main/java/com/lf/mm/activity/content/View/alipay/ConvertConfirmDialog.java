/*
 * Confirmation dialog for the QQ exchange that, on confirm, shows the fragment's loading dialog
 * and submits an exchange request through ExchangeManager. The request is built from the
 * fragment's user id, exchange id, selected format and typed account, with a ConvertQqCallback
 * bound to this dialog.
 */
package com.lf.mm.activity.content.View.alipay;

import android.content.Context;
import android.view.View;

import com.lf.mm.activity.content.exchange.OrderConfirmDialog;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.exchange.ExchangeManager;

final class ConvertConfirmDialog extends OrderConfirmDialog
{
    ExchangeQqFragment fragment;
    
    ConvertConfirmDialog(ExchangeQqFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Cancel adds no behaviour of its own here.
     */
    @Override
    public final void onCancel(View view)
    {
    }

    @Override
    public final void onConfirm(View v)
    {
        super.onConfirm(v);
        fragment.progressDialog.showLoading();
        // All values are read from the fragment at confirm time, so loadData and updateSureButton
        // must already have set exchangeId and selectedItem.
        String userId = UserManager.getInstance(fragment.getActivity()).getUser().getUserId();
        ConvertQqCallback callback = new ConvertQqCallback(this);
        ExchangeManager.getInstance(fragment.getActivity()).submitExchangeNoImage(
        		userId, fragment.exchangeId, fragment.selectedItem.getFormatId(), 
                fragment.phoneEdit.getText().toString(), 1, callback);
    }
}
