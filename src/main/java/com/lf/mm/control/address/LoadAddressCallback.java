/*
 * Fills AddressManager's address cache from the download reply and announces completion by
 * broadcast.
 */
package com.lf.mm.control.address;

import android.content.Intent;

import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.control.friendincome.IncomeDownloadListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

final class LoadAddressCallback extends IncomeDownloadListener {
	private AddressManager owner;

	LoadAddressCallback(AddressManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int errorCode, String message) {
		super.onFailure(errorCode, message);
		Intent intent = new Intent("load_user_address_fail");
		// Leaves the cache null, so the next loadUserAddresses call fetches again.
		intent.putExtra("err", "数据获取失败");
		owner.context.sendBroadcast(intent);
	}

	@Override
	public final void handleResponse(JSONObject response) {
		super.handleResponse(response);
		ArrayList<UserAddress> list = new ArrayList<UserAddress>();
		try {
			JSONArray data = response
					.getJSONArray("data");
			int i = 0;
			while (i < data.length()) {
				list.add(new UserAddress(data.getJSONObject(i)));
				++i;
			}
			// Replaced only after every entry has parsed, so a bad entry never leaves a
			// half-filled list in the cache.
			owner.addresses = list;
			owner.context.sendBroadcast(new Intent("load_user_address_over"));
			return;
		} catch (Exception e) {
			// A malformed reply counts as no addresses: the cache becomes an empty list and the
			// completion broadcast is still sent, so later loads answer from this empty cache
			// without fetching.
			owner.addresses = new ArrayList<UserAddress>();
			Intent intent = new Intent("load_user_address_over");
			owner.context.sendBroadcast(intent);
		}
	}
}
