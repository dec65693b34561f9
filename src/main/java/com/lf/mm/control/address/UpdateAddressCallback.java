/*
 * Merges the address returned after an update into AddressManager's cache and broadcasts update
 * success or failure.
 */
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

	UpdateAddressCallback(AddressManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int errorCode, String message) {
		super.onFailure(errorCode, message);
		Intent intent = new Intent("update_user_address_fail");
		// Network failures leave the cache untouched.
		intent.putExtra("err", "数据获取失败");
		owner.context.sendBroadcast(intent);
	}

	@Override
	public final void handleResponse(JSONObject response) {
		super.handleResponse(response);
		try {
			UserAddress address = new UserAddress(response.getJSONObject("data"));
			UserAddress existing;
			// A null cache is created here holding only this address, after which
			// loadUserAddresses answers from the cache instead of fetching.
			if (owner.addresses == null) {
				owner.addresses = new ArrayList<UserAddress>();
				owner.addresses.add(address);
			} else if (owner.addresses.size() == 0) {
				owner.addresses.add(address);
			} else {
				boolean found = false;
				Iterator<UserAddress> findItr = owner.addresses.iterator();
				// Matching is by id with TextUtils.equals, so two null ids count as equal. A match
				// leaves the cached entry as it was; otherwise the address is appended.
				while (findItr.hasNext()) {
					existing = findItr.next();
					if (TextUtils.equals(address.getId(), existing.getId()))
						found = true;
				}
				if (found == false)
					owner.addresses.add(address);
			}
			owner.context.sendBroadcast(new Intent("update_user_address_success"));
			return;
		} catch (Exception e) {
			Intent intent = new Intent("update_user_address_fail");
			intent.putExtra("err", "数据解析异常");
			owner.context.sendBroadcast(intent);
		}
	}
}
