/*
 * Handles the answer to an exchange request started from a confirm dialog, reaching the fragment
 * through the dialog. Both outcomes hide the fragment's loading indicator. Failure shows the
 * reason in a toast; success logs an analytics event and opens ExchangeSuccessActivity. Neither
 * does anything once the fragment is marked destroyed.
 */
package com.lf.mm.activity.content.View.alipay;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.umeng.analytics.MobclickAgent;

final class ConvertQqCallback implements IncomeCallback
{
    private ConvertConfirmDialog dialog;

    ConvertQqCallback(ConvertConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(int statusCode, String reason)
    {
        // Skips all UI work for a torn-down fragment, whose activity may be gone.
        if (!dialog.fragment.destroyed)
        {
            dialog.fragment.progressDialog.hideLoading();
            // Appending "" turns a null reason into the text "null" instead of passing null.
            Toast.makeText(dialog.fragment.getActivity(), reason + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess(Object data)
    {
        if (!dialog.fragment.destroyed)
        {
        	/**
        	 * 兑换成功时计算
        	 */
        	MobclickAgent.onEvent(dialog.fragment.getActivity(), "convert_croduct_accomplish", "type 7_id " + dialog.fragment.exchangeId 
        			+ "" +  dialog.fragment.selectedItem.getFormatId());
            dialog.fragment.progressDialog.hideLoading();
            // The success screen is started with no extras.
            Intent intent = new Intent(dialog.fragment.getActivity(), ExchangeSuccessActivity.class);
            dialog.fragment.getActivity().startActivity(intent);
        }
    }
}
