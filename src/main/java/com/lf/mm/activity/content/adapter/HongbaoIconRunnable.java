/*
 * Decodes the bundled hongbao icon and gives it to the adapter for one task;
 * TaskListAdapter.loadImage posts this on its handler for type 21 tasks.
 */
package com.lf.mm.activity.content.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lf.mm.control.task.model.TaskInfo;
import com.fentalix.tool.R;

import java.io.InputStream;

class HongbaoIconRunnable implements Runnable {
	private TaskListAdapter adapter;
	final private TaskInfo task;

	HongbaoIconRunnable(TaskListAdapter adapter, TaskInfo task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void run() {
		Resources res = adapter.context.getResources();
		int img = R.drawable(adapter.context, "ssmm_image_home_icon_hongbao");
		InputStream iconStream = res.openRawResource(img);
		Bitmap icon = BitmapFactory.decodeStream(iconStream);
		// The task tells the adapter which row the icon belongs to; a failed decode passes null
		// here.
		adapter.onImageLoaded(task, icon);
	}
}
