/*
 * Callback for a full load behind the loading dialog. Each outcome dismisses the dialog: success
 * first rebuilds the rows, and failure then shows the retry view, all only while the container is
 * attached.
 */
package com.zentetec.content.view;

import com.lf.mm.control.DataLoadListener;

import java.util.List;

final class TaskListLoadingCallback implements DataLoadListener {
	private TaskListContainerView owner;

	TaskListLoadingCallback(TaskListContainerView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadComplete() {
		if (owner.attached) {
			owner.loadingDialog.dismiss();
		}
	}

	@Override
	public final void onLoadSuccess(List list) {
		if (owner.attached) {
			owner.showTaskList();
			owner.loadingDialog.dismiss();
		}
	}

	@Override
	public final void onLoadFailed() {
		if (owner.attached) {
			owner.loadingDialog.dismiss();
			owner.showRequestFailView();
		}
	}

}
