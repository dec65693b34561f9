/*
 * Deferred request step held in TaskQueue. When expire is called, it looks up the current user and
 * sends the stored key, tag and callback through the UserManager's service.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.PendingTask;

final class ServiceCallStep extends PendingTask {
	private final IncomeCallback callback;
	private ServiceCallTask outer;
	private final String requestKey;
	private final String requestTag;

	ServiceCallStep(ServiceCallTask outer,
			String requestKey, String requestTag,
			IncomeCallback callback) {
		super();
		this.outer = outer;
		this.requestKey = requestKey;
		this.requestTag = requestTag;
		this.callback = callback;
	}

	@Override
	public final void expire() {
		// The user is fetched when expire runs, not when the step is built, so a change of user in
		// between is picked up.
		UserAccount user = UserManager.getInstance(outer.manager.context)
				.getUser();
		outer.manager.service.request(user.getUserId(), requestKey,
				requestTag, callback);
	}
}
