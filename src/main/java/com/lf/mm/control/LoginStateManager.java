/*
 * Resets per-user state after the signed-in account switches. The order in refresh() matters: the
 * cached task list is cleared first so nothing of the old user is kept. The login and money reload
 * then read the user id from UserManager. That means UserManager must already hold the new
 * account, through saveUserInfo, before refresh() is called.
 */
package com.lf.mm.control;

import android.content.Context;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.comm.CommunicationManager;
import com.lf.mm.control.friendincome.CallbackRelay;
import com.lf.mm.control.money.MoneyManager;

/**
 * After the user changed (a phone login): drops the old user's task list, logs the new one in to
 * the message channel and reloads the money.
 */
public final class LoginStateManager {

	private static LoginStateManager instance;
	private final Context context;

	private LoginStateManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized LoginStateManager getInstance(Context context) {
		if (instance == null) instance = new LoginStateManager(context);
		return instance;
	}

	public void refresh() {
		AppController.getInstance(context).clearTaskList();
		CommunicationManager.getInstance(context).login(UserManager.getInstance(context).getUser().getUserId(), null);
		MoneyManager.getInstance(context).refresh(CallbackRelay.NONE);
	}
}
