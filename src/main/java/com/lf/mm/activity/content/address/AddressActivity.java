/*
 * Shows the signed-in user's saved addresses and lets them pick one as the default. onCreate
 * registers a broadcast receiver and then asks AddressManager to load the addresses. When the
 * "load over" broadcast arrives, the list is bound from the manager's cached addresses, and its
 * height is fitted once after layout. Tapping a row stores it as the default and leaves the
 * screen. The add button opens AddressEditActivity, and a result of 19 from it triggers a rebind.
 */
package com.lf.mm.activity.content.address;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.mm.activity.content.address.edit.AddressEditActivity;
import com.lf.mm.control.address.AddressManager;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RefreshListener;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.view.tools.UnitConvert;
import com.fentalix.tool.R;

import java.util.List;

public class AddressActivity extends Activity implements AdapterView.OnItemClickListener,RefreshListener{
	
	/**
	 * Shown while a load is in flight; the receiver dismisses it on both success and failure.
	 */
	LoadingDialog waitDialog;
	RequestFailView failView;
	View contentView;
	
	/**
	 * Registered in onCreate before the load request is sent, so neither completion broadcast can
	 * arrive unheard; unregistered in onDestroy.
	 */
	private BroadcastReceiver addressReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if("load_user_address_over".equals(intent.getAction())){//load address over
				// The content layout starts GONE in onCreate and is revealed only once data
				// exists.
				contentView.setVisibility(View.VISIBLE);
				waitDialog.dismiss();
				ListView address_list = (ListView)findViewById(R.id(context, "goods_address_listview"));
				bindAddressList(address_list);
				address_list.setOnItemClickListener(AddressActivity.this);
				// Height fitting needs measured sizes, so it waits for the next pre-draw pass
				// after the adapter is set.
				address_list.getViewTreeObserver().addOnPreDrawListener(new AddressListLayoutListener(AddressActivity.this, address_list));
			}else if("load_user_address_fail".equals(intent.getAction())){//load user address fail
				failView.setVisibility(View.VISIBLE);
				waitDialog.dismiss();
			}
		}
	};
	
	/**
	 * Shared by the first load and the retry from the fail view; it hides the fail view so a retry
	 * starts from a clean state.
	 */
	private void loadAddresses(){
		waitDialog.show();
		failView.setVisibility(View.GONE);
		
		AddressManager mm = AddressManager.getInstance(this);
		String uid = UserManager.getInstance(this).getUser().getId();
		mm.loadUserAddresses(uid);
	}
	
	/**
	 * Builds a fresh adapter from the manager's current list each time, so it also serves as the
	 * refresh after an address is added.
	 */
	final void bindAddressList(ListView address_list){
		AddressManager mm = AddressManager.getInstance(this);
		List addresses = mm.getAddresses();
		AddressAdapter adapter = new AddressAdapter(this, true, addresses);
		// A missing default address yields a null id, and the loop then leaves the adapter's
		// initial index of 0 in place.
		String defaultId = mm.getDefaultAddress() == null ? null : mm.getDefaultAddress().getId();
		for (int i = 0; i < addresses.size(); i++) {
			if(defaultId==((UserAddress) addresses.get(i)).getId()){
				adapter.setSelectedIndex(i);
				break;
			}
		}
		address_list.setAdapter(adapter);
	}
	
	/**
	 * Shrinks the list only when its content would push the add button off screen. Both margins
	 * are 30dp in pixels.
	 */
	final void fitListHeight(){
		View layout_main = this.findViewById(R.id(this, "goods_address_layout"));
		View topTool = this.findViewById(R.id(this, "goods_address_layout_top"));
		ListView address_list = (ListView)findViewById(R.id(this, "goods_address_listview"));
		View add_layout = this.findViewById(R.id(this, "goods_address_layout_add"));
		int marginTop = UnitConvert.DpToPx(this, 30);
		int marginBottom = UnitConvert.DpToPx(this, 30);
		if(layout_main.getHeight()<topTool.getHeight()+address_list.getHeight()+marginTop+marginBottom+add_layout.getHeight()){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) address_list.getLayoutParams();
			// Example at density 2: layout 1000, top bar 100, add bar 150, margins 60 each, gives
			// 1000-100-150-60-60 = 630 px.
			params.height = layout_main.getHeight()-topTool.getHeight()-add_layout.getHeight()-marginTop-marginBottom;
			address_list.setLayoutParams(params);
		}
	}
	
	public void addAddressTap(View view){
		Intent intent = new Intent(this,AddressEditActivity.class);
		// AddressEditActivity returns this value as its result code after a successful save, which
		// onActivityResult matches as 19.
		intent.putExtra("address_result_key", 19);
		this.startActivityForResult(intent, 11);
	}
	
	public void backAction(View view){
		// Hands back the caller's own key value as the result code, or 0 if the caller supplied
		// none.
		this.setResult(getIntent().getIntExtra("address_result_key", 0));
		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 19, the value this screen passed to the editor, means a save happened. A
		// plain finish from the editor returns the default code and causes no rebind.
		switch (resultCode) {
		case 19:
			ListView address_list = (ListView)findViewById(R.id(this, "goods_address_listview"));
			bindAddressList(address_list);
			// Scrolls to the last row, then refits the height because the row count may have
			// grown.
			address_list.setSelection(address_list.getCount()-1);
			fitListHeight();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		this.setResult(getIntent().getIntExtra("address_result_key", 0));
		this.finish();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "activity_goods_address"));
		
		TextView title = (TextView)findViewById(R.id(this, "goods_title_text_head_title"));
		title.setText(getString(R.string(this, "goods_address_2")));
		
		waitDialog = new LoadingDialog(this,
				getString(R.string(this, "exchange_mian_wait_message")),
				true, false);
		
		failView = (RequestFailView)findViewById(R.id(this, "goods_address_layout_fail"));
		failView.setRefreshListener(this);
		
		contentView = this.findViewById(R.id(this, "goods_address_layout_value"));
		contentView.setVisibility(View.GONE);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("load_user_address_fail");
		intentFilter.addAction("load_user_address_over");
		
		this.registerReceiver(addressReceiver, intentFilter);
		
		//get address datas
		loadAddresses();
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(addressReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ListView address_list = (ListView)findViewById(R.id(this, "goods_address_listview"));
		AddressAdapter adapter = (AddressAdapter) address_list.getAdapter();
		adapter.setSelectedIndex(position);
		UserAddress address = (UserAddress) parent.getItemAtPosition(position);
		// The chosen address becomes the manager's default, then the screen exits with the
		// caller's result code.
		AddressManager.getInstance(this).setDefaultAddress(address);
		onBackPressed();
	}

	@Override
	public void refreshDatas() {
		loadAddresses();
	}

}
