/*
 * Handler that TaskListContainerView passes to each TaskListAdapter it creates.
 */
package com.zentetec.content.view;

import android.os.Handler;
import android.os.Message;

final class TaskListHandler extends Handler {
	TaskListHandler(TaskListContainerView host) {
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
