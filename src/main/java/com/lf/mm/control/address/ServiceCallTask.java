/*
 * Runnable that sends a keyed request for the current user, either straight away or through
 * TaskQueue.
 */
package com.lf.mm.control.address;

import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.TaskQueue;

final class ServiceCallTask implements Runnable {
	private final IncomeCallback callback;
	UserManager manager;
	private final String requestKey;
	private final String requestTag;

	ServiceCallTask(UserManager manager, String requestKey,
			String requestTag, IncomeCallback callback) {
		this.manager = manager;
		this.requestKey = requestKey;
		this.requestTag = requestTag;
		this.callback = callback;
	}

	public final void run() {
		TaskQueue queue = TaskQueue.getInstance(this.manager.context);
		// With no current task, the request is wrapped in a ServiceCallStep and the queue is
		// started. When a task is already current, the request is sent directly and bypasses the
		// queue.
		if (queue.getCurrent() == null) {
			queue.addTask(new ServiceCallStep(this, this.requestKey,
					this.requestTag, this.callback));
			queue.start();
		} else {
			UserAccount user = UserManager
					.getInstance(this.manager.context).getUser();
			this.manager.service.request(user.getUserId(),
					this.requestKey, this.requestTag, this.callback);
		}
	}
}
