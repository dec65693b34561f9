package com.lf.mm.activity.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.tool.view.LFWebActivity;

/**
 * Web page for a task. While open, it broadcasts BROADCAST_ACTIVITY every second. On pause, it
 * broadcasts BROADCAST_FINISHED and closes.
 */
public class WebTaskActivity extends LFWebActivity {
	public static final String BROADCAST_ACTIVITY = "COM.LF.MM.CONTROL.TASK.TOOL_WEBTASKACTIVITY_BROADCAST_ACTIVITY";
	public static final String BROADCAST_FINISHED = "COM.LF.MM.CONTROL.TASK.TOOL_WEBTASKACTIVITY_BROADCAST_FINISHED";
	public static final String ID = "id";
	public static final String TAG = "tag";
	Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The broadcasting thread starts before the page is set up. onPause interrupts it.
		thread = new Thread(new PeriodicBroadcastRunnable(this));
		thread.start();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Carries the same TAG (package name) and ID ("showUri" extra) as the periodic broadcasts.
		String showUri = getIntent().getStringExtra("showUri");
		Intent intent = new Intent(BROADCAST_FINISHED);
		// 要传去的数据放到 intent 里
		intent.putExtra(TAG, getPackageName());
		intent.putExtra(ID, showUri);

		Context context = getApplicationContext();
		context.sendBroadcast(intent);

		thread.interrupt();
		// Any pause ends the task session, so this screen never resumes.
		finish();
	}

}
