package com.lf.mm.control.address;

import android.content.Context;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * 拉取好友列表，每页10条
 * 
 */
public final class FriendListManager {
	private static FriendListManager instance;
	private Context context;
	private FriendListLoader loader;

	private FriendListManager(Context paramContext) {
		context = paramContext;
		loader = new FriendListLoader(paramContext);
	}

	public static FriendListManager getInstance(Context paramContext) {
		if (instance == null)
			instance = new FriendListManager(paramContext);
		return instance;
	}

	
	public final void loadFriends(int paramInt1, int paramInt2,
			IncomeCallback paramIncomeCallback) {
		loader.loadFriends(UserManager.getInstance(context).getUser(), paramInt1,
				10, paramIncomeCallback);
	}
}
