package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.control.task.model.TaskStep;

/**
 * Qumi (趣米) offer-wall step (type 50, "platform" extra "qumi"). The app ships no Qumi SDK, so
 * the wall cannot open and the step reports that.
 */
public final class QumiTask extends AbstractTask {
	private TaskStepCallback listener;

	public QumiTask(Context context) {
		super(context);
	}

	public static boolean isQumiTask(TaskStep step) {
		try {
			return "qumi".equals(step.getAction().getIntent().getStringExtra("platform"));
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public final void onStart(Context ctx) {
		if (listener != null) {
			listener.onTaskError(task, "暂不支持该任务");
		}
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void setCallback(TaskStepCallback cb) {
		listener = cb;
	}
}
