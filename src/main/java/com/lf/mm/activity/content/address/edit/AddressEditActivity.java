/*
 * Form for adding a new address or editing an existing one, with a three-level province, city and
 * area picker. onCreate treats a missing "address_id_key" extra as a new address. Otherwise it
 * waits for the user's addresses to load and fills the form from the address whose id matches.
 * City and area maps arrive through loadCityListsOver. The form is shown only once both the
 * address and the maps are present, whichever arrives last. The listener and span classes in this
 * package write province, city, area and areaCode straight into this activity's fields and call
 * its show methods. Saving validates the inputs, sends an update, and finishes on the success
 * broadcast.
 */
package com.lf.mm.activity.content.address.edit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.mm.control.address.AddressManager;
import com.lf.mm.control.address.CityListListener;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RefreshListener;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class AddressEditActivity extends Activity implements CityListListener,RefreshListener{

	
	/**
	 * Show cities names
	 * Key:province	values :list[city names]
	 */
	private HashMap cityMap;
	
	/**
	 * Show area names & codes
	 * Key:province+city	values :list[name+code]
	 */
	HashMap areaMap;
	
	/**
	 * current province
	 */
	String province = "";
	/**
	 * current city
	 */
	String city = "";
	/**
	 * current area
	 */
	String area = "";
	/**
	 * current area code
	 */
	String areaCode;
	
	/**
	 * selectLayout holds the picker lists; detailLayout shows the chosen region as one line. The
	 * show methods make exactly one of them visible.
	 */
	private View selectLayout;
	private View detailLayout;

	TextView selectText;
	ListView provinceList;
	ListView cityList;
	ListView areaList;
	
	/**
	 * Each picker level has its own listener, and each listener advances the picker one level.
	 */
	private AdapterView.OnItemClickListener provinceListener = new ProvinceClickListener(this);
	
	private AdapterView.OnItemClickListener cityListener = new CityClickListener(this);
	
	private AdapterView.OnItemClickListener areaListener = new AreaClickListener(this);
	
	/**
	 * The breadcrumb spans jump back to the province or city list when tapped.
	 */
	ClickableSpan provinceSpan = new ProvinceSpan(this);
	
	ClickableSpan citySpan = new CitySpan(this);
	
	LoadingDialog waitDialog;
	
	/**
	 * Stays null only while an existing address is still loading; showAddressEntry refuses to run
	 * until it is set.
	 */
	UserAddress currentAddress;
	
	RequestFailView failView;
	
	private View valueLayout;
	
	private BroadcastReceiver addressReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// These two load actions are registered only when an id extra was given, so id is
			// non-null in this branch.
			if("load_user_address_over".equals(intent.getAction())){//load address over
				String id = getIntent().getStringExtra("address_id_key");
				AddressManager manager = AddressManager.getInstance(context);
				List addressList = manager.getAddresses();
				boolean flag = false;
				for (Iterator iterator = addressList.iterator(); iterator.hasNext();) {
					UserAddress address = (UserAddress) iterator.next();
					if(id.equals(address.getId())){
						flag = true;
						
						currentAddress = address;
						TextView title = (TextView)findViewById(R.id(AddressEditActivity.this, "goods_title_text_head_title"));
						title.setText(getString(R.string(AddressEditActivity.this, "goods_address")));
						province = address.getProvince();
						city = address.getCity();
						area = address.getArea();
						areaCode = address.getAddressCode();
						
						EditText detail = (EditText)findViewById(R.id(AddressEditActivity.this, "goods_address_edit_detail"));
						detail.setText(address.getAddress());
						EditText name = (EditText)findViewById(R.id(AddressEditActivity.this, "goods_address_edit_name"));
						name.setText(address.getName());
						EditText phone = (EditText)findViewById(R.id(AddressEditActivity.this, "goods_address_edit_phone"));
						phone.setText(address.getPhone());
						EditText zipcode = (EditText)findViewById(R.id(AddressEditActivity.this, "goods_address_edit_zipcode"));
						zipcode.setText(address.getZipcode());
						// Reveals the form only if the city maps have already arrived; otherwise
						// loadCityListsOver will do it later.
						showAddressEntry();
						break;
					}
				}
				// If no stored address has the id, an empty address is used, so the form opens as
				// if adding.
				if(!flag){
					currentAddress = new UserAddress();
					TextView title = (TextView)findViewById(R.id(AddressEditActivity.this, "goods_title_text_head_title"));
					title.setText(getString(R.string(AddressEditActivity.this, "goods_address")));
					province = currentAddress.getProvince();
					city = currentAddress.getCity();
					area = currentAddress.getArea();
					
					EditText detail = (EditText)findViewById(R.id(AddressEditActivity.this, "goods_address_edit_detail"));
					detail.setText(currentAddress.getAddress());
					EditText name = (EditText)findViewById(R.id(AddressEditActivity.this, "goods_address_edit_name"));
					name.setText(currentAddress.getName());
					EditText phone = (EditText)findViewById(R.id(AddressEditActivity.this, "goods_address_edit_phone"));
					phone.setText(currentAddress.getPhone());
					EditText zipcode = (EditText)findViewById(R.id(AddressEditActivity.this, "goods_address_edit_zipcode"));
					zipcode.setText(currentAddress.getZipcode());
					showAddressEntry();
				}
			}else if("load_user_address_fail".equals(intent.getAction())){//load user address fail
				failView.setVisibility(View.VISIBLE);
				waitDialog.dismiss();
			}else if("update_user_address_success".equals(intent.getAction())){//update user address success
				// Returns the caller's key as the result code; AddressActivity passes 19 and
				// refreshes its list when it gets it.
				AddressEditActivity.this.setResult(getIntent().getIntExtra("address_result_key", 0));
				AddressEditActivity.this.finish();
			}else if("update_user_address_fail".equals(intent.getAction())){//update user address fail
				waitDialog.dismiss();
				// The failure message comes from the broadcast's "err" extra; the form stays open
				// for another attempt.
				Toast.makeText(context, intent.getStringExtra("err"), Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Load address and city datas
	 */
	private void loadCityLists(){
		// For a new address, currentAddress is already set in onCreate, so the user's addresses
		// are fetched only when editing.
		if(this.currentAddress==null){
			AddressManager mm = AddressManager.getInstance(this);
			String uid = UserManager.getInstance(this).getUser().getId();
			mm.loadUserAddresses(uid);
		}
		// cityMap starts as an empty map in onCreate, so the first call always loads; a retry
		// after a failure loads again.
		if(this.cityMap == null || this.cityMap.size()==0){
			AddressManager.getInstance(this).loadCityLists(this);
		}
	}
	
	final void showAddressEntry(){
		// Called from both the load receiver and loadCityListsOver; only the second of the two
		// gets past this guard.
		if(this.currentAddress == null || this.cityMap == null || this.cityMap.size()==0){
			return;
		}
		this.waitDialog.dismiss();
		this.valueLayout.setVisibility(View.VISIBLE);
		// An address with no id has no region yet, so it opens on the picker; a stored address
		// shows its region line.
		if(this.currentAddress.getId() == null){
			selectLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
		}else{
			showSelectedAddressText();
		}
	}
	
	final void showCities(){
		// The list view's tag records which province its adapter was built for, so the adapter is
		// rebuilt only when the province changes.
		if(cityList.getAdapter()==null
				|| cityList.getTag()==null
				|| !cityList.getTag().equals(this.province)){
			GoodsAddressAdapter adapter = new GoodsAddressAdapter(AddressEditActivity.this,0,(List) this.cityMap.get(this.province));
			cityList.setAdapter(adapter);
			cityList.setTag(this.province);
		}
		selectText.setVisibility(View.VISIBLE);
		cityList.setVisibility(View.VISIBLE);
		areaList.setVisibility(View.GONE);
		provinceList.setVisibility(View.GONE);
		selectText.setMovementMethod(LinkMovementMethod.getInstance()); 
		SpannableString spannable = new SpannableString(this.province);
		SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
		// The whole province name is one clickable span that returns to the province list.
		builder.setSpan(provinceSpan, 0, this.province.length(), 0);
		selectText.setText(builder, TextView.BufferType.SPANNABLE);
	}
	
	final void showSelectedAddressText(){
		selectLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.VISIBLE);
		TextView selectedText = (TextView)findViewById(R.id(AddressEditActivity.this, "goods_address_edit_input_select_text"));
		// Example: province "A", city "B", area "C" shows "A > B > C".
		selectedText.setText(province+" > "+city+" > "+area);
	}
	
	final void showProvinces(){
		selectLayout.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(View.GONE);
		selectText.setVisibility(View.GONE);
		provinceList.setVisibility(View.VISIBLE);
		cityList.setVisibility(View.GONE);
		areaList.setVisibility(View.GONE);
	}
	
	/**
	 * Copies the region and every input into currentAddress before validating, so the typed values
	 * survive a failed check.
	 */
	public void addAddressTap(View view){
		if(currentAddress==null){
			this.currentAddress = new UserAddress();
		}
		this.currentAddress.setRegion(province, city, area);
		EditText detail = (EditText)findViewById(R.id(this, "goods_address_edit_detail"));
		EditText name = (EditText)findViewById(R.id(this, "goods_address_edit_name"));
		EditText phone = (EditText)findViewById(R.id(this, "goods_address_edit_phone"));
		EditText zipcode = (EditText)findViewById(R.id(this, "goods_address_edit_zipcode"));
		// areaCode is set only by the area picker or a loaded address, so it can be null when no
		// area level was picked.
		this.currentAddress.setAreaCode(areaCode);
		this.currentAddress.setAddress(detail.getText().toString());
		this.currentAddress.setName(name.getText().toString());
		this.currentAddress.setPhone(phone.getText().toString());
		this.currentAddress.setZipcode(zipcode.getText().toString());
		
		UserAddress address = this.currentAddress;
		boolean check = true;
		// The checks run in order and only the first failure is toasted. Phone length is tested
		// before the pattern so a wrong length gets its own message.
		if(address.getAddress()==null || address.getAddress().equals("")){
			Toast.makeText(this, getString(R.string(this, "goods_address_save_fail_1")), Toast.LENGTH_SHORT).show();
			check = false;
		}else if(address.getName()==null || address.getName().equals("")){
			Toast.makeText(this, getString(R.string(this, "goods_address_save_fail_2")), Toast.LENGTH_SHORT).show();
			check = false;
		}else if(address.getPhone()==null || address.getPhone().equals("")){
			Toast.makeText(this, getString(R.string(this, "goods_address_save_fail_3")), Toast.LENGTH_SHORT).show();
			check = false;
		}else if(address.getPhone().length()!=11){
			Toast.makeText(this, getString(R.string(this, "goods_address_save_fail_4")), Toast.LENGTH_SHORT).show();
			check = false;
		}else if(!Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$").matcher(address.getPhone()).find()){
			Toast.makeText(this, getString(R.string(this, "goods_address_save_fail_5")), Toast.LENGTH_SHORT).show();
			check = false;
		}
		// Only when every check passed is the update sent; completion comes back as an update
		// broadcast.
		if(check){
			waitDialog.setMessage(this.getResources().getString(R.string(this, "goods_address_edit_saving")));
			waitDialog.show();
			AddressManager mm = AddressManager.getInstance(this);
			mm.updateAddress(UserManager.getInstance(this).getUser().getId(), this.currentAddress);
		}
	}
	
	public void backAction(View view){
		// Back walks up the picker: area list to city list, city list to province list, and from
		// the detail view or province list it leaves.
		if(selectLayout.getVisibility()==View.GONE){
			this.finish();
		}else{
			if(areaList.getVisibility()==View.VISIBLE){
				cityList.setVisibility(View.VISIBLE);
				showCities();
			}else if(cityList.getVisibility()==View.VISIBLE){
				showProvinces();
			}else
				this.finish();
		}
	}
	
	
	public void goBackSelectedProvice(View view){
		this.showProvinces();
	}
	
	@Override
	public void loadCityListsOver(HashMap cityMap, HashMap areaMap) {
		this.cityMap = cityMap;
		this.areaMap = areaMap;
		ArrayList provinces = new ArrayList(this.cityMap.keySet());
		GoodsAddressAdapter adapter = new GoodsAddressAdapter(this,0,provinces);
		provinceList.setAdapter(adapter);
		provinceList.setVisibility(View.VISIBLE);
		this.showAddressEntry();
	}
	
	@Override
	public void onBackPressed() {
		// Routing the back key through backAction lets it step back through picker levels before
		// closing.
		this.backAction(null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "acticity_goods_address_edit"));
		
		this.cityMap = new HashMap();
		areaMap = new HashMap();
		waitDialog = new LoadingDialog(this,
				getString(R.string(this, "exchange_mian_wait_message")),
				true, false);
		waitDialog.show();
		
		failView = (RequestFailView)findViewById(R.id(this, "goods_address_edit_layout_fail"));
		failView.setRefreshListener(this);
		failView.setVisibility(View.GONE);
		
		valueLayout = findViewById(R.id(this, "goods_address_edit_layout_value"));
		valueLayout.setVisibility(View.GONE);
		
		TextView title = (TextView)findViewById(R.id(this, "goods_title_text_head_title"));
		
		selectLayout = findViewById(R.id(this, "goods_address_layout_select"));
		detailLayout = findViewById(R.id(this, "goods_address_layout_detail"));
		selectText = (TextView)findViewById(R.id(this, "goods_address_edit_select_text")); 
		selectText.setHighlightColor(Color.TRANSPARENT);
		provinceList = (ListView)findViewById(R.id(this, "goods_address_edit_select_list_provice"));
		provinceList.setOnItemClickListener(provinceListener);
		cityList = (ListView)findViewById(R.id(this, "goods_address_edit_select_list_city"));
		cityList.setOnItemClickListener(cityListener);
		areaList = (ListView)findViewById(R.id(this, "goods_address_edit_select_list_area"));
		areaList.setOnItemClickListener(areaListener);
		
		selectText.setVisibility(View.GONE);
		provinceList.setVisibility(View.GONE);
		cityList.setVisibility(View.GONE);
		areaList.setVisibility(View.GONE);
		
		// Starts with the "add" title; the load receiver switches it when an address arrives.
		title.setText(getString(R.string(this, "goods_address_add")));
		
		IntentFilter intentFilter = new IntentFilter();
		String id = getIntent().getStringExtra("address_id_key");
		// A missing id means a new address: an empty one is set at once, and the load actions are
		// never registered.
		if(id==null){
			currentAddress = new UserAddress();
			this.showAddressEntry();
		}else{
			intentFilter.addAction("load_user_address_over");
			intentFilter.addAction("load_user_address_fail");
		}
		
		// Update results are awaited in both modes because both can save.
		intentFilter.addAction("update_user_address_fail");
		intentFilter.addAction("update_user_address_success");
		this.registerReceiver(addressReceiver, intentFilter);
		
		this.loadCityLists();
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(addressReceiver);
		super.onDestroy();
	}

	@Override
	public void refreshDatas() {
		waitDialog.show();
		failView.setVisibility(View.GONE);
		this.loadCityLists();
	}

	
}
