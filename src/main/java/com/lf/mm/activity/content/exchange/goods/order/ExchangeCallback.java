/*
 * Handles the reply to an exchange order sent from GoodsOrderActivity. On failure it closes the
 * loading dialog and shows the error message. On success it records an analytics event, opens the
 * success screen and closes the order screen.
 */
package com.lf.mm.activity.content.exchange.goods.order;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * 兑换回调
 * 
 */
final class ExchangeCallback implements IncomeCallback {

	private GoodsOrderActivity activity;

	private final String goodsKey;

	ExchangeCallback(GoodsOrderActivity activity,String goodsKey) {
		this.activity = activity;
		this.goodsKey = goodsKey;
	}

	/* (non-Javadoc)
	 * @see com.lf.mm.control.friendincome.IncomeCallback#onFailure(int, java.lang.String)
	 */
	@Override
	public final void onFailure(int statusCode, String msg) {
		// The destroyed flag is set in the activity's onDestroy, so a reply that arrives after the
		// screen has closed does not touch its dialog and shows no toast.
		if(!activity.destroyed){
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "兑换失败:"+msg, Toast.LENGTH_SHORT).show();
		}
	}

	/* (non-Javadoc)
	 * @see com.lf.mm.control.friendincome.IncomeCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public final void onSuccess(Object result) {
		if(!activity.destroyed){
			// The event label joins the goods key with the format id of the chosen format.
			MobclickAgent.onEvent(activity, "convert_croduct_accomplish", "type 3_id "+goodsKey+"_id "+activity.selectedElement.getFormatId());
			activity.loadingDialog.dismiss();
			Intent intent = new Intent(activity, ExchangeSuccessActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
