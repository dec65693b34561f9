package com.lf.mm.control.address;

import android.content.Intent;

import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.control.friendincome.IncomeDownloadListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

final class LoadAddressCallback extends IncomeDownloadListener {
	private AddressManager owner;

	LoadAddressCallback(AddressManager paramAddressManager) {
		owner = paramAddressManager;
	}

	@Override
	public final void onFailure(int paramInt, String paramString) {
		super.onFailure(paramInt, paramString);
		Intent localIntent = new Intent("load_user_address_fail");
		localIntent.putExtra("err", "数据获取失败");
		owner.context.sendBroadcast(localIntent);
	}

	@Override
	public final void handleResponse(JSONObject paramJSONObject) {
		super.handleResponse(paramJSONObject);
		ArrayList<UserAddress> localArrayList = new ArrayList<UserAddress>();
		try {
			JSONArray localJSONArray = paramJSONObject
					.getJSONArray("data");
			int i = 0;
			while (i < localJSONArray.length()) {
				localArrayList.add(new UserAddress(localJSONArray.getJSONObject(i)));
				++i;
			}
			owner.addresses = localArrayList;
			owner.context.sendBroadcast(new Intent("load_user_address_over"));
			return;
		} catch (Exception localException) {
			owner.addresses = new ArrayList<UserAddress>();
			Intent localIntent = new Intent("load_user_address_over");
			owner.context.sendBroadcast(localIntent);
		}
	}
}
