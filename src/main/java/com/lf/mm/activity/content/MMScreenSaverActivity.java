package com.lf.mm.activity.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fentalix.screensaver.view.saver.core.SaverView;

/**
 * The lock-screen saver: the applied theme full screen, above the system lock screen. The view
 * unlocks and finishes this activity.
 */
public class MMScreenSaverActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(new SaverView(this));
	}

	@Override
	public void onBackPressed() {
		// Only the unlock gesture leaves the saver.
	}
}
