/*
 * Callback for a background reload while cached rows are shown. Success rebuilds the rows if the
 * container is still attached; completion and failure leave the cached rows in place.
 */
package com.zentetec.content.view;

import com.lf.mm.control.DataLoadListener;

import java.util.List;

final class TaskListDataCallback implements DataLoadListener {
	private TaskListContainerView owner;

	TaskListDataCallback(TaskListContainerView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadComplete() {
	}

	@Override
	public final void onLoadSuccess(List list) {
		if (owner.attached) {
			owner.showTaskList();
		}
	}

	@Override
	public final void onLoadFailed() {
	}
}
