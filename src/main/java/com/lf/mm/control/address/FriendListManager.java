/*
 * Shared entry point that loads a page of friends for whichever user UserManager currently
 * returns. All network work is delegated to one FriendListLoader built with the first Context
 * passed in.
 */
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

	private FriendListManager(Context context) {
		this.context = context;
		loader = new FriendListLoader(context);
	}

	public static FriendListManager getInstance(Context context) {
		if (instance == null)
			instance = new FriendListManager(context);
		return instance;
	}

	
	public final void loadFriends(int page, int size,
			IncomeCallback callback) {
		loader.loadFriends(UserManager.getInstance(context).getUser(), page,
				10, callback);
	}
}
