package com.lf.mm.control.address;

import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.TaskQueue;

final class ServiceCallTask implements Runnable {
	private final IncomeCallback callback;
	UserManager manager;
	private final String requestKey;
	private final String requestTag;

	ServiceCallTask(UserManager paramUserManager, String paramString1,
			String paramString2, IncomeCallback paramIncomeCallback) {
		manager = paramUserManager;
		requestKey = paramString1;
		requestTag = paramString2;
		callback = paramIncomeCallback;
	}

	public final void run() {
		TaskQueue localTaskQueue = TaskQueue.getInstance(this.manager.context);
		if (localTaskQueue.getCurrent() == null) {
			localTaskQueue.addTask(new ServiceCallStep(this, this.requestKey,
					this.requestTag, this.callback));
			localTaskQueue.start();
		} else {
			UserAccount localUserAccount = UserManager
					.getInstance(this.manager.context).getUser();
			this.manager.service.request(localUserAccount.getUserId(),
					this.requestKey, this.requestTag, this.callback);
		}
	}
}
