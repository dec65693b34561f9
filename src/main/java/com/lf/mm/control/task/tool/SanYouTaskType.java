package com.lf.mm.control.task.tool;

import android.content.Context;
import android.os.Environment;

import com.lf.mm.control.task.model.TaskStep;

import java.io.File;

/**
 * Platform type of 三有 (SanYou wall) download tasks; TaskDownload picks its download route by it.
 */
public final class SanYouTaskType extends BaseTaskTuis {

	public SanYouTaskType(Context context) {
		super(context);
	}

	/** -3 when the wall already downloaded the step's APK (Downloads/<package>.apk), else 0. */
	public static int getState(TaskStep step) {
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), step.getPackageName() + ".apk");
		return apk.length() > 0 ? -3 : 0;
	}

	@Override
	public final String getName() {
		return "三有";
	}
}
