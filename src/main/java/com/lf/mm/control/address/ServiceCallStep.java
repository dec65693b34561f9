package com.lf.mm.control.address;

import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.PendingTask;

final class ServiceCallStep extends PendingTask {
	private final IncomeCallback callback;
	private ServiceCallTask outer;
	private final String requestKey;
	private final String requestTag;

	ServiceCallStep(ServiceCallTask paramServiceCallTask,
			String paramString1, String paramString2,
			IncomeCallback paramIncomeCallback) {
		super();
		outer = paramServiceCallTask;
		requestKey = paramString1;
		requestTag = paramString2;
		callback = paramIncomeCallback;
	}

	@Override
	public final void expire() {
		UserAccount localUserAccount = UserManager.getInstance(outer.manager.context)
				.getUser();
		outer.manager.service.request(localUserAccount.getUserId(), requestKey,
				requestTag, callback);
	}
}
