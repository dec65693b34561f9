/*
 * Full-screen lock-screen activity. The window flags let it show over the keyguard with no title
 * or status bar, and a SaverView fills it. Three reminder views are layered on top with
 * addContentView: two are stacked at the top edge and one sits in the bottom-right corner. The
 * saver reports an unlock through onPostUnlock, which finishes the activity, and back presses do
 * nothing.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fentalix.screensaver.view.saver.core.SaverView;
import com.fentalix.screensaver.view.saver.model.UnlockListener;
import com.lf.remind.message.MsgRemindView;
import com.lf.remind.message.RemindSpecialToolView;
import com.lf.remind.message.RemindToolView;

/**
 * The lock-screen saver: the applied theme full screen, above the system lock screen. The view
 * unlocks and tells this activity, which finishes.
 */
public class MMScreenSaverActivity extends Activity implements UnlockListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(new SaverView(this));
		// the reminder strips over the theme: other apps' notices, pushed entries, the pulsing icon
		LinearLayout strips = new LinearLayout(this);
		strips.setOrientation(LinearLayout.VERTICAL);
		strips.addView(new RemindToolView(this, null));
		strips.addView(new RemindSpecialToolView(this, null));
		// addContentView stacks on top of the content set earlier, so the strips draw over the
		// saver. The content parent is a FrameLayout, which is why FrameLayout params with a
		// gravity are used.
		addContentView(strips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		addContentView(new MsgRemindView(this, null), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	@Override
	public void onPostUnlock(Intent intent) {
		// The intent argument is not used here; the activity only finishes.
		finish();
	}

	@Override
	public void onBackPressed() {
		// Only the unlock gesture leaves the saver.
	}
}
