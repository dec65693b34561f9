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

	FriendListCallback(FriendListLoader paramFriendListLoader,
			IncomeCallback paramIncomeCallback) {
		owner = paramFriendListLoader;
		callback = paramIncomeCallback;
	}

	@Override
	public final void onFailure(int paramInt, String paramString) {
		super.onFailure(paramInt, paramString);
		owner.handler.post(new FriendListError(this, callback, paramInt, paramString));
	}

	@Override
	public final void handleResponse(JSONObject paramJSONObject) {
		super.handleResponse(paramJSONObject);
		FriendListResult localObject = new FriendListResult();
		try {
			JSONObject localJSONObject1 = paramJSONObject
					.getJSONObject("data");
			((FriendListResult) localObject).setCount(localJSONObject1.getInt("count"));
			List localList = ((FriendListResult) localObject).getList();
			JSONArray localJSONArray = localJSONObject1
					.getJSONArray("userList");
			int i = 0;
			int j = localJSONArray.length();
			while (i < j) {
				JSONObject localJSONObject2 = localJSONArray
						.getJSONObject(i);
				FriendEntry localFriendEntry = new FriendEntry(
						localJSONObject2);
				localList.add(localFriendEntry);
				++i;
			}
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
			((FriendListResult) localObject).setCount(0);
			((FriendListResult) localObject)
					.setList(new ArrayList());
		} finally {
			this.owner.handler.post(new FriendListSuccess(this,
					this.callback, (FriendListResult) localObject));
		}
	}
}
