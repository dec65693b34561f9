package com.lf.mm.activity.content.View;

import android.app.Activity;
import android.os.Handler;

import com.lf.mm.control.task.TaskCallback2;

import lf.view.tools.PreviewListener;
import lf.view.tools.ErrorToast;

/**
 * What a task card's helpers share: the screen, the progress handler (what 1 = points in arg1,
 * 2 = done, 3 = error), the card to refresh when a platform task completes, and the toast.
 */
public final class ExchangeHost {
	Activity activity;
	Handler handler;
	TaskItemView refresher;
	ErrorToast toaster = new ErrorToast();
	public final ExchangeViewHolder holder;
	public final PreviewListener previewListener;
	public final TaskCallback2 taskListener;

	public ExchangeHost(Activity activity, Handler handler, TaskItemView refresher) {
		this.activity = activity;
		this.handler = handler;
		this.refresher = refresher;
		holder = new ExchangeViewHolder(this);
		previewListener = new ImagePreviewListener(this);
		taskListener = new TaskResultListener(this);
	}
}
