package com.lf.mm.control.address;

import android.content.Intent;
import android.text.TextUtils;

import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.control.friendincome.IncomeDownloadListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

final class UpdateAddressCallback extends IncomeDownloadListener {
	private AddressManager owner;

	UpdateAddressCallback(AddressManager paramAddressManager) {
		owner = paramAddressManager;
	}

	@Override
	public final void onFailure(int paramInt, String paramString) {
		super.onFailure(paramInt, paramString);
		Intent localIntent = new Intent("update_user_address_fail");
		localIntent.putExtra("err", "数据获取失败");
		owner.context.sendBroadcast(localIntent);
	}

	@Override
	public final void handleResponse(JSONObject paramJSONObject) {
		super.handleResponse(paramJSONObject);
		try {
			UserAddress localUserAddress = new UserAddress(paramJSONObject.getJSONObject("data"));
			UserAddress localObject;
			if (owner.addresses == null) {
				owner.addresses = new ArrayList<UserAddress>();
				owner.addresses.add(localUserAddress);
			} else if (owner.addresses.size() == 0) {
				owner.addresses.add(localUserAddress);
			} else {
				boolean bool = false;
				Iterator<UserAddress> findItr = owner.addresses.iterator();
				while (findItr.hasNext()) {
					localObject = (UserAddress) findItr.next();
					if (TextUtils.equals(localUserAddress.getId(), localObject.getId()))
						bool = true;
				}
				if (bool == false)
					owner.addresses.add(localUserAddress);
			}
			owner.context.sendBroadcast(new Intent("update_user_address_success"));
			return;
		} catch (Exception localException) {
			Intent localIntent = new Intent("update_user_address_fail");
			localIntent.putExtra("err", "数据解析异常");
			owner.context.sendBroadcast(localIntent);
		}
	}
}
