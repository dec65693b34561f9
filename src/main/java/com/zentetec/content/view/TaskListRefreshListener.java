/*
 * Retry hook for the failure view: it removes that view from the message area and runs loadData
 * again.
 */
package com.zentetec.content.view;

import com.lf.mm.view.tools.RefreshListener;

final class TaskListRefreshListener implements RefreshListener {
	private  TaskListContainerView owner;
	
	 TaskListRefreshListener(TaskListContainerView owner) {
		this.owner = owner;
	}

	@Override
	public final void refreshDatas() {
		owner.messageContainer.removeAllViews();
		owner.loadData();
	}
}
