/*
 * Order screen for exchanging a goods item. It loads the item's detail and the user's addresses
 * side by side and shows the form only once both have arrived, whichever finishes last. The user
 * picks a format in a grid, changes the quantity and sets a delivery address. Each change
 * recomputes the total and switches the exchange button between its exchange state and its
 * not-enough-money state. Submitting checks the address, the selection, the funds and the network
 * before sending the order, and ExchangeCallback handles the reply.
 */
package com.lf.mm.activity.content.exchange.goods.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.address.AddressActivity;
import com.lf.mm.activity.content.address.edit.AddressEditActivity;
import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.address.AddressManager;
import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.exchange.model.ExchangeFormat;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RefreshListener;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.view.tools.imagecache.BitmapBed;
import com.lf.view.tools.imagecache.BitmapRequestCallBack;
import com.fentalix.tool.R;

import lf.view.tools.ErrorToast;

/**
 * 奖品下单
 * 
 */
public class GoodsOrderActivity extends Activity implements AdapterView.OnItemClickListener,RefreshListener,BitmapRequestCallBack{

	public static final String TAG = "GoodsOrderActivity";
	
	LoadingDialog loadingDialog;
	
	RequestFailView failView;
	private ErrorToast toastUtil;
	
	GoodsElementAdapter adapter;
	
	ExchangeDetail goods;
	/**
	 * Set in onDestroy; ExchangeCallback checks it before touching the screen.
	 */
	boolean destroyed;
	/**
	 * Quantity ordered; reduceOrderAction keeps it at 1 or more.
	 */
	int count = 1;
	ExchangeFormat selectedElement = null;
	
	/**
	 * Becomes true on the address-loaded broadcast and stays true, so later calls to loadGoodsData
	 * skip fetching addresses.
	 */
	boolean addressLoaded = false;
	
	/**
	 * Listens for income increases and for the outcome of the address load started in
	 * loadGoodsData. It is registered in onCreate and removed in onDestroy.
	 */
	private BroadcastReceiver addressReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(IncomeBroadcast.INCOME_ADD_ACTION)){
				refreshPriceAndButton();//收入已增加,刷新
			}else if("load_user_address_over".equals(intent.getAction())){
				addressLoaded = true;
				// The goods detail may still be pending; if so, GoodsLoadCallback builds the
				// screen when it arrives.
				if(goods!=null && addressLoaded){
					loadingDialog.dismiss();
					
					findViewById(R.id(GoodsOrderActivity.this, "goods_order_layout_main")).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id(GoodsOrderActivity.this, "goods_title_text_head_title"))).setText(goods.getName());
					
					((TextView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_text_number"))).setText(""+count);
					((TextView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_text_price"))).setText("¥"+ GoodsOrderActivity.this.getTotalPrice());
					((TextView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_text_freight"))).setText(getString(R.string(GoodsOrderActivity.this, "goods_order_freight_free")));
					
					adapter = new GoodsElementAdapter(GoodsOrderActivity.this, 0, goods.getFormats());
					GridView goodsOrderGridviewGoodsElement = (GridView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_gridview_element"));
					goodsOrderGridviewGoodsElement.setOnItemClickListener(GoodsOrderActivity.this);
					goodsOrderGridviewGoodsElement.setAdapter(adapter);
					if(goods.getFormats().size()>0){
						selectElement(0,adapter.getItem(0));
					}
					
					//加载地址
					UserAddress addr = AddressManager.getInstance(GoodsOrderActivity.this).getDefaultAddress();
					if(addr==null){
						findViewById(R.id(GoodsOrderActivity.this, "goods_order_layout_address_add")).setVisibility(View.VISIBLE);
						findViewById(R.id(GoodsOrderActivity.this, "goods_order_layout_address_exist")).setVisibility(View.GONE);
					}else{
						findViewById(R.id(GoodsOrderActivity.this, "goods_order_layout_address_add")).setVisibility(View.GONE);
						findViewById(R.id(GoodsOrderActivity.this, "goods_order_layout_address_exist")).setVisibility(View.VISIBLE);
						String strAddress = addr.getProvince() + addr.getCity() + addr.getArea() + addr.getDetail() 
								+ "\n" + addr.getName() + " " + addr.getPhone();
						((TextView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_text_address_exist_value"))).setText(strAddress);
					}
				}
			}else if("load_user_address_fail".equals(intent.getAction())){
				String err = intent.getStringExtra("err");
				Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
				// The fail view appears only while the screen has not been built. A failure after
				// both loads only shows the toast.
				if(!addressLoaded || goods==null){
					failView.setVisibility(View.VISIBLE);
					loadingDialog.dismiss();
				}
			}
		}
	};
	
	/**
	 * Does nothing until a format is selected. After that it shows the total and checks it against
	 * the user's balance through MoneyManager to pick the button's style and label.
	 */
	final void refreshPriceAndButton(){
		if(selectedElement!=null){
			float price = getTotalPrice();
			((TextView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_text_price"))).setText("¥"+ price);
			
			Button button = (Button)findViewById(R.id(GoodsOrderActivity.this, "goods_order_button_exchange"));
			if(MoneyManager.getInstance(this).isEnough(price)){
				button.setBackgroundResource(R.drawable(GoodsOrderActivity.this, "ssmm_button_1_bg"));
				button.setText(getString(R.string(GoodsOrderActivity.this, "goods_button_exchange")));
			}else{
				button.setBackgroundResource(R.drawable(GoodsOrderActivity.this, "goods_button_1_bg"));
				button.setText(getString(R.string(GoodsOrderActivity.this, "goods_money_no_enough")));
			}
		}
	}
	
	final void selectElement(int position , ExchangeFormat element){
		// Choosing again the format already selected, matched by format id, is ignored, so the
		// grid, price and image are not refreshed a second time.
		if(selectedElement==null || !(selectedElement.getFormatId().equals(element.getFormatId()))){
			selectedElement = element;
			
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
			refreshPriceAndButton();
			
			ImageKeyBuilder kb = new ImageKeyBuilder(this);
			// Loads the format's image under a cache key built from its format id; onResult then
			// puts the bitmap in the icon view.
			BitmapBed.getInstance(this).load(selectedElement.getImage(), kb.build(selectedElement.getFormatId())).bitmap(this);
		}
	}

	final float getTotalPrice(){
		// The price is a string parsed on each call: for price "2.5" and count 3 the total is 7.5.
		// A non-numeric price makes Float.valueOf throw NumberFormatException.
		if(selectedElement!=null)return Float.valueOf(selectedElement.getPrice()) * count;
		return 0;
	}
	
	/**
	 * Requests only what is still missing, so refreshDatas after a partial failure does not reload
	 * data already received.
	 */
	private void loadGoodsData(){
		if(goods==null){
			String good_key = getIntent().getStringExtra("good_key");
			//加载物品
			GoodsLoadCallback loadCallback = new GoodsLoadCallback(this);
			ExchangeManager.getInstance(this).loadDetail(good_key,loadCallback);
		}
		
		if(!addressLoaded){
        	// The address result comes back as a broadcast handled by addressReceiver, not as a
        	// return value.
        	UserManager um = UserManager.getInstance(this);
        	//查找地址
            AddressManager.getInstance(this).loadUserAddresses(um.getUser().getUserId());
		}
	}
	
	public void addAddressTap(View v){
		Intent intent = new Intent(this, AddressEditActivity.class);
		// The extra carries 18, the result code onActivityResult waits for. The request codes 10
		// and 12 are not checked there.
		intent.putExtra("address_result_key", 18);
		startActivityForResult(intent, 10);
	}
	
	public void addOrderAction(View v){
		// Each tap adds one item and recomputes the total and the button state.
		count++;
		((TextView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_text_number"))).setText(""+count);
		refreshPriceAndButton();
	}
	
	public void backAction(View v){
		finish();
	}
	
	public void editAddressAction(View v){
		Intent intent = new Intent(this, AddressActivity.class);
		intent.putExtra("address_result_key", 18);
		startActivityForResult(intent, 12);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 18 triggers a refresh. The default address is read again, and if it is
		// still null the address views stay as they were.
		if(18==resultCode){
			UserAddress addr = AddressManager.getInstance(this).getDefaultAddress();
			if(addr!=null){
				findViewById(R.id(GoodsOrderActivity.this, "goods_order_layout_address_add")).setVisibility(View.GONE);
				findViewById(R.id(GoodsOrderActivity.this, "goods_order_layout_address_exist")).setVisibility(View.VISIBLE);
				
				String strAddress = addr.getProvince() + addr.getCity() + addr.getArea() + addr.getDetail() 
						+ "\n" + addr.getName() + " " + addr.getPhone();
				((TextView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_text_address_exist_value"))).setText(strAddress);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		this.setContentView(R.layout(this, "activity_goods_order"));
		
		loadingDialog = new LoadingDialog(this, getString(R.string(this, "exchange_mian_wait_message")), true, false);
		toastUtil = new ErrorToast();
		
		failView = (RequestFailView)findViewById(R.id(this, "goods_order_layout_fail"));
		failView.setRefreshListener(this);
		
		// 注册地址查找
		IntentFilter filter = new IntentFilter();
		filter.addAction(IncomeBroadcast.INCOME_ADD_ACTION);
		filter.addAction("load_user_address_over");
		filter.addAction("load_user_address_fail");
		// Registered before loadGoodsData so the receiver already exists when the address
		// broadcasts are sent.
		registerReceiver(addressReceiver, filter);
		
		loadGoodsData();
	}

	@Override 
	protected void onDestroy() {
		// Set first, so ExchangeCallback replies that arrive later skip their screen updates.
		this.destroyed = true;
		unregisterReceiver(addressReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Passes the clicked grid position so the adapter can highlight that cell.
		selectElement(position,(ExchangeFormat)parent.getItemAtPosition(position));
	}

	/* (non-Javadoc)
	 * @see com.lf.view.tools.imagecache.BitmapRequestCallBack#onResult(android.graphics.Bitmap, java.lang.Object)
	 */
	@Override
	public void onResult(Bitmap bitmap, Object tag) {
		((ImageView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_image_icon"))).setImageBitmap(bitmap);
	}

	public void reduceOrderAction(View v){
		// The quantity never drops below 1; a tap at 1 changes nothing.
		if(count>1){
			count--;
			((TextView)findViewById(R.id(GoodsOrderActivity.this, "goods_order_text_number"))).setText(""+count);
			refreshPriceAndButton();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.lf.mm.view.tools.RefreshListener#refreshDatas()
	 */
	@Override
	public void refreshDatas() {
		// Called from the fail view's refresh. It hides the fail view, shows the loading dialog
		// and retries the loads still missing.
		failView.setVisibility(View.GONE);
        loadingDialog.show();
        
        loadGoodsData();
	}
	
	public void startExchangeTap(View v){
		UserAddress addr = AddressManager.getInstance(this).getDefaultAddress();
		// Checks run in order: default address, selected position, selected format, balance, then
		// network. With no format selected or too small a balance, the tap ends without a toast.
		if(addr==null){
			Toast.makeText(this, getString(R.string(GoodsOrderActivity.this, "goods_order_warn_addreess")), Toast.LENGTH_SHORT).show();
		}else if(adapter.getSelectedPosition()<0){
			Toast.makeText(this, getString(R.string(GoodsOrderActivity.this, "goods_order_warn_element")), Toast.LENGTH_SHORT).show();
		}else if(selectedElement==null){
			
		}else if(!MoneyManager.getInstance(this).isEnough(getTotalPrice())){
			
		}else{
			//提交订单
			
			if(!NetWorkManager.getInstance(this).isConnect()){
				toastUtil.show(this,getString(R.string(GoodsOrderActivity.this, "web_disconnect")),Toast.LENGTH_SHORT);
			}else{
				// The dialog stays up until ExchangeCallback dismisses it on success or failure.
				loadingDialog.show();
				
				UserManager um = UserManager.getInstance(this);
				String user = um.getUser().getUserId();
				String goodsKey = getIntent().getStringExtra("good_key");
				
				//兑换回调
				ExchangeCallback ec = new ExchangeCallback(this,goodsKey);
				UserAddress address = AddressManager.getInstance(this).getDefaultAddress();
				// Sends the user id, goods key, format id, address id and quantity; the default
				// address is read again here.
				ExchangeManager.getInstance(this).submitExchange(user, goodsKey, selectedElement.getFormatId(),address.getAddressId(), count, ec);
			}
			
		}
	}


}
