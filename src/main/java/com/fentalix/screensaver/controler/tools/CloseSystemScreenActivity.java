/*
 * Shows the guide text in one TextView built in code, white 18sp text on translucent black,
 * left-aligned for the MIUI steps and centered otherwise; the whole view takes the click, and a
 * tap finishes the activity.
 */
package com.fentalix.screensaver.controler.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Guide shown above the system settings while the user turns the system lock screen off: the
 * steps of extra "message" ("miui" marks the MIUI steps); a tap closes it.
 */
public class CloseSystemScreenActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("message"));
		text.setTextColor(Color.WHITE);
		// The 0xcc alpha leaves the settings screen underneath partly visible.
		text.setBackgroundColor(0xcc000000);
		text.setGravity(getIntent().getBooleanExtra("miui", false) ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
		text.setTextSize(18);
		text.setPadding(40, 40, 40, 40);
		text.setOnClickListener(this);
		setContentView(text);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
