/*
 * Turns the friend-list download reply into a FriendListResult and hands it to the caller's
 * IncomeCallback. Both success and failure are delivered by posting a runnable to the loader's
 * main-looper handler, so the callback runs on the main thread.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.address.model.FriendEntry;
import com.lf.mm.control.address.model.FriendListResult;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeDownloadListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class FriendListCallback extends IncomeDownloadListener {
	private final IncomeCallback callback;
	private FriendListLoader owner;

	FriendListCallback(FriendListLoader owner,
			IncomeCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onFailure(int errorCode, String message) {
		super.onFailure(errorCode, message);
		// Transport failures pass on the original code and message unchanged.
		owner.handler.post(new FriendListError(this, callback, errorCode, message));
	}

	@Override
	public final void handleResponse(JSONObject response) {
		super.handleResponse(response);
		FriendListResult result = new FriendListResult();
		// The return inside try still passes through finally, so each reply posts exactly one
		// success. A parse error posts a result reset to count 0 with an empty list, rather than a
		// failure.
		try {
			JSONObject data = response
					.getJSONObject("data");
			result.setCount(data.getInt("count"));
			List list = result.getList();
			JSONArray users = data
					.getJSONArray("userList");
			int i = 0;
			int j = users.length();
			while (i < j) {
				JSONObject user = users
						.getJSONObject(i);
				FriendEntry entry = new FriendEntry(
						user);
				list.add(entry);
				++i;
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
			result.setCount(0);
			result.setList(new ArrayList());
		} finally {
			this.owner.handler.post(new FriendListSuccess(this,
					this.callback, result));
		}
	}
}
