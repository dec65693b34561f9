/*
 * Runs the app's start-up sequence once a user account exists. UserManager.register either hands
 * back the stored user at once or asks the server for one. Only on that success do the follow-up
 * calls run, since each needs the user id. The friend-income fetch starts alongside and does not
 * wait for registration. The singleton keeps the application context, so it is not tied to
 * whichever activity first created it.
 */
package com.lf.mm.control;

import android.content.Context;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.comm.CommunicationManager;
import com.lf.mm.control.friendincome.CallbackRelay;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeRequestListener;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.task.TaskOmissStore;
import com.lf.mm.control.user.bean.UserAccount;

/**
 * Start-up work: registers this device's user if it has none yet, then logs it in to the message
 * channel, loads the money amounts, the task list (so the new-user steps are known wherever the
 * user binds) and the app parameters, and recovers tasks left unfinished by the last run.
 */
public final class InitManager {

	private static InitManager instance;
	private final Context context;

	private InitManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized InitManager getInstance(Context context) {
		if (instance == null) instance = new InitManager(context);
		return instance;
	}

	public void start() {
		UserManager.getInstance(context).register(new IncomeCallback() {
			// A failed registration is ignored, so none of the follow-up loads run until start()
			// is called again.
			@Override
			public void onFailure(int code, String message) {
			}

			@Override
			public void onSuccess(Object user) {
				// The cast holds because register passes the UserAccount to onSuccess in both of
				// its paths.
				CommunicationManager.getInstance(context).login(((UserAccount) user).getUserId(), null);
				MoneyManager.getInstance(context).refresh(CallbackRelay.NONE);
				AppController.getInstance(context).loadTaskList(null);
				TaskOmissStore.getInstance(context).checkOmissTasks();
			}
		});
		IncomeRequestListener.fetchFriendIncome(context, CallbackRelay.NONE);
	}
}
