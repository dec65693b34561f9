/*
 * Two-button guide. The bind button opens BindPhoneActivity and keeps the guide beneath it. Any
 * other click opens MainActivity and finishes the guide, so back does not return to it.
 */
package com.lf.mm.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lf.mm.activity.content.MainActivity;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.zentetec.content.activity.BindPhoneActivity;

/**
 * First-run guide for users without a bound phone: bind (or log in with) a phone, or go on to
 * the home screen.
 */
public class GuideActivity extends QuickActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_guide"));
		$("guide_btn_start").setOnClickListener(this);
		$("guide_btn_bind_phone").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == $("guide_btn_bind_phone")) {
			startActivity(new Intent(this, BindPhoneActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
