/*
 * Forwards a task icon's load result to the task list adapter, keyed by the task captured when the
 * request was made.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;

import com.lf.mm.control.task.model.TaskInfo;
import com.lf.view.tools.imagecache.BitmapRequestCallBack;

class TaskBitmapCallback implements BitmapRequestCallBack {
	private TaskListAdapter adapter;
	final private TaskInfo task;

	TaskBitmapCallback(TaskListAdapter adapter, TaskInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public final void onResult(Bitmap result, Object imageUrl) {
		// Passes the result even when it is null, and uses the captured task instead of the bound
		// id.
		adapter.onImageLoaded(task, result);
	}
}
