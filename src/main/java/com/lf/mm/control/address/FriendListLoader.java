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

	public FriendListLoader(Context paramContext) {
		handler = new Handler(Looper.getMainLooper());
		this.context = paramContext;
	}

	/**
	 * 拉取好友的信息
	 * 
	 * @param paramUserAccount
	 * @param paramInt1
	 * @param paramInt2
	 * @param paramIncomeCallback
	 */
	public final void loadFriends(UserAccount paramUserAccount, int paramInt1,
			int paramInt2, IncomeCallback paramIncomeCallback) {
		if (!NetWorkManager.getInstance(context).isConnect()) {
			handler.post(new NetworkErrorNotifier(this, paramIncomeCallback));
			return;
		}
		if (paramUserAccount != null) {
			String str1 = paramUserAccount.getUserId();
			StringBuilder localStringBuilder = new StringBuilder().append(
					"http://server.example/money/friendGetByUserId.json")
					.append("?my_id=").append(str1).append("&appKey=" + "YOUR_APP_KEY");
			int i = paramInt1 * paramInt2;
			String str2 = "&start_page=" + i + "&size=" + paramInt2;
			localStringBuilder.append(str2);

			DownloadTask localDownloadTask = new DownloadTask();
			localDownloadTask.mIsSimple = true;
			localDownloadTask.mTag = ("getFriends" + System
					.currentTimeMillis());
			localDownloadTask.mId = ("getFriends" + System
					.currentTimeMillis());
			localDownloadTask.mUrl = localStringBuilder.toString();
			DownloadCenter.getInstance(this.context).start(localDownloadTask,
					new FriendListCallback(this, paramIncomeCallback));
			return;
		}
		this.handler.post(new EmptyFriendListNotifier(this, paramIncomeCallback));
	}
}
