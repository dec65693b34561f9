/*
 * Wraps an external ad SDK as a task: the constructor initialises the SDK with a key read from
 * resources and the current user's id, and onStart opens its ad list. onStop and setCallback do
 * nothing, so no completion is reported through TaskStepCallback. The static checks let callers
 * decide whether to use it.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.task.model.TaskStep;
import com.zy.phone.SDKInit;

public final class ZyTask extends AbstractTask {

	public ZyTask(Context context) {
		super(context);
		SDKInit.initAd(context, context.getResources().getString(
				com.fentalix.tool.R.string(context, "ssmm_ad_key_zy")),
				UserManager.getInstance(context).getUser().getId());
	}

	/**
	 * True only for the platform extra "zy"; any exception while reading the extra, such as a
	 * missing action, gives false.
	 */
	public static boolean isZyPlatform(TaskStep taskInfo) {
		try {
			String s = taskInfo.getAction().getIntent().getStringExtra("platform");
			if ("zy".equals(s)) {
				return true;
			}
		} catch (Exception e) {
			return false;

		}
		return false;
	}

	/**
	 * Probes for an SDK class at runtime, so callers can avoid constructing ZyTask when the
	 * library is absent.
	 */
	public static boolean isZyAvailable() {

		try {
			Class.forName("com.zy.phone.AdInterface");
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onStart(Context context) {
		SDKInit.initAdList(context);
	}

	@Override
	public final void setCallback(TaskStepCallback taskcallback) {
	}
}
