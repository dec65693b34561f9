package com.lf.mm.control.task;

import android.content.Context;
import android.content.Intent;

/**
 * Share step (type 40): shares the step's text and link through the system chooser; when the user
 * is back, the step is submitted.
 */
public final class ShareTask extends AbstractTask {
	TaskStepCallback listener;
	private boolean shared;

	public ShareTask(Context context) {
		super(context);
	}

	@Override
	public final void onStart(Context ctx) {
		String text = task.getRequirement();
		if (task.getDownloadUrl() != null) {
			text = text + " " + task.getDownloadUrl();
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(send, task.getTitle()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		shared = true;
	}

	@Override
	public final void onStop() {
		if (!shared) {
			return;
		}
		shared = false;
		submit(listener);
	}

	@Override
	public final void setCallback(TaskStepCallback cb) {
		listener = cb;
	}
}
