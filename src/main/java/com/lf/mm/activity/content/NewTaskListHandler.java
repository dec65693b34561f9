package com.lf.mm.activity.content;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores every message. The activity argument is not kept.
 */
final class NewTaskListHandler extends Handler {
	NewTaskListHandler(NewTaskListActivity activi) {

	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
