/*
 * Receives the goods detail requested by GoodsOrderActivity. When the user's addresses have also
 * loaded, it builds the order screen: the title, quantity, total price, free-freight text, the
 * format grid with its first entry selected, and either the add-address prompt or the default
 * address. It writes into the activity's package-private fields, which it shares with the
 * activity's address receiver; that receiver runs the same build when the address load finishes
 * second.
 */
package com.lf.mm.activity.content.exchange.goods.order;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.mm.control.address.AddressManager;
import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.fentalix.tool.R;

/**
 * 物品加载回调,成功后刷新显示
 * 
 */
final class GoodsLoadCallback implements IncomeCallback {
	private GoodsOrderActivity activity;

	GoodsLoadCallback(GoodsOrderActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.lf.mm.control.friendincome.IncomeCallback#onFailure(int, java.lang.String)
	 */
	@Override
	public final void onFailure(int statusCode, String msg) {
		// The fail view's refresh listener is the activity, so a tap there reloads whatever is
		// still missing.
		activity.loadingDialog.dismiss();
		activity.failView.setVisibility(View.VISIBLE);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/* (non-Javadoc)
	 * @see com.lf.mm.control.friendincome.IncomeCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public final void onSuccess(Object result) {
		activity.goods = (ExchangeDetail)result;
		// If addresses are not loaded yet, the detail is only stored and the activity's receiver
		// builds the screen later. A null result leaves goods null, so loadGoodsData will request
		// it again.
		if(activity.goods!=null && activity.addressLoaded){
			activity.loadingDialog.dismiss();
			
			activity.findViewById(R.id(activity, "goods_order_layout_main")).setVisibility(View.VISIBLE);
			((TextView)activity.findViewById(R.id(activity, "goods_title_text_head_title"))).setText(activity.goods.getName());
			
			((TextView)activity.findViewById(R.id(activity, "goods_order_text_number"))).setText(""+activity.count);
			((TextView)activity.findViewById(R.id(activity, "goods_order_text_price"))).setText("¥"+ activity.getTotalPrice());
			((TextView)activity.findViewById(R.id(activity, "goods_order_text_freight"))).setText(activity.getString(R.string(activity, "goods_order_freight_free")));
			
			activity.adapter = new GoodsElementAdapter(activity, 0, activity.goods.getFormats());
			GridView goodsOrderGridviewGoodsElement = (GridView)activity.findViewById(R.id(activity, "goods_order_gridview_element"));
			goodsOrderGridviewGoodsElement.setOnItemClickListener(activity);
			goodsOrderGridviewGoodsElement.setAdapter(activity.adapter);
			// With no formats, nothing is selected and the total stays 0.
			if(activity.goods.getFormats().size()>0){
				activity.selectElement(0,activity.adapter.getItem(0));
			}
			
			//加载地址
			UserAddress addr = AddressManager.getInstance(activity).getDefaultAddress();
			if(addr==null){
				activity.findViewById(R.id(activity, "goods_order_layout_address_add")).setVisibility(View.VISIBLE);
				activity.findViewById(R.id(activity, "goods_order_layout_address_exist")).setVisibility(View.GONE);
			}else{
				activity.findViewById(R.id(activity, "goods_order_layout_address_add")).setVisibility(View.GONE);
				activity.findViewById(R.id(activity, "goods_order_layout_address_exist")).setVisibility(View.VISIBLE);
				// The address text runs province, city, area and detail together, then puts the
				// name and phone on a second line.
				String strAddress = addr.getProvince() + addr.getCity() + addr.getArea() + addr.getDetail() 
						+ "\n" + addr.getName() + " " + addr.getPhone();
				((TextView)activity.findViewById(R.id(activity, "goods_order_text_address_exist_value"))).setText(strAddress);
			}
		}
	}
}
