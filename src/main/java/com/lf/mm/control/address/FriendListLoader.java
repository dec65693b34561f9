/*
 * Requests one page of friend data from the server and answers the IncomeCallback through the
 * main-looper handler. Without a network connection it posts a network error. Without an account
 * it posts an empty result. Otherwise it queues a DownloadTask whose FriendListCallback parses the
 * reply.
 */
package com.lf.mm.control.address;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.control.friendincome.IncomeCallback;

public final class FriendListLoader {
	Handler handler;
	private Context context;

	public FriendListLoader(Context context) {
		handler = new Handler(Looper.getMainLooper());
		this.context = context;
	}

	/**
	 * 拉取好友的信息
	 * 
	 * @param account
	 * @param page
	 * @param size
	 * @param callback
	 */
	public final void loadFriends(UserAccount account, int page,
			int size, IncomeCallback callback) {
		if (!NetWorkManager.getInstance(context).isConnect()) {
			handler.post(new NetworkErrorNotifier(this, callback));
			return;
		}
		if (account != null) {
			String userId = account.getUserId();
			StringBuilder url = new StringBuilder().append(
					"http://server.example/money/friendGetByUserId.json")
					.append("?my_id=").append(userId).append("&appKey=" + "YOUR_APP_KEY");
			// The server takes an item offset, not a page number: page 2 with size 10 sends
			// start_page=20.
			int i = page * size;
			String query = "&start_page=" + i + "&size=" + size;
			url.append(query);

			DownloadTask task = new DownloadTask();
			task.mIsSimple = true;
			task.mTag = ("getFriends" + System
					.currentTimeMillis());
			task.mId = ("getFriends" + System
					.currentTimeMillis());
			task.mUrl = url.toString();
			DownloadCenter.getInstance(this.context).start(task,
					new FriendListCallback(this, callback));
			return;
		}
		// A null account is not an error; callers receive an empty result.
		this.handler.post(new EmptyFriendListNotifier(this, callback));
	}
}
