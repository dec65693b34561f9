package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.control.money.MoneyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sign-in step (type 20, or 101 with the app installed): opens the app once a day; when the user
 * is back after the step's wait time, the step is submitted.
 */
public final class SignTask extends AbstractTask {
	TaskStepCallback listener;
	private long startTime;

	public SignTask(Context context) {
		super(context);
	}

	private String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Override
	public final void onStart(Context ctx) {
		if (today().equals(context.getSharedPreferences("sign_task", Context.MODE_PRIVATE).getString(task.getId(), null))) {
			if (listener != null) {
				listener.onTaskError(task, "今天已经签到过了，明天再来吧");
			}
			return;
		}
		if (isRunning()) {
			return;
		}
		markRunning();
		TaskOmissStore.getInstance(context).saveTask(task);
		startTime = System.currentTimeMillis();
		MoneyUtil.openApp(task.getPackageName(), context);
	}

	@Override
	public final void onStop() {
		if (startTime == 0) {
			return;
		}
		long elapsed = System.currentTimeMillis() - startTime;
		startTime = 0;
		release();
		TaskOmissStore.getInstance(context).deleteTask(task);
		if (elapsed < task.getWaitTime()) {
			String tip = task.getTip();
			if (tip == null || "".equals(tip.trim())) {
				tip = "需要体验满" + formatElapsed(task.getWaitTime()) + "才能完成签到";
			}
			if (listener != null) {
				listener.onTaskError(task, tip);
			}
			return;
		}
		submit(listener);
	}

	@Override
	protected void onSubmitted() {
		context.getSharedPreferences("sign_task", Context.MODE_PRIVATE).edit().putString(task.getId(), today()).commit();
	}

	@Override
	public final void setCallback(TaskStepCallback cb) {
		listener = cb;
	}
}
