/*
 * Hosts UserInfoPanel as a full activity. onCreate installs the panel's root view, looks up a list
 * of views by name, gives them all one shared UserInfoClickListener and shows the back arrow.
 * onResume refreshes the account data each time the screen returns, and onDestroy recycles the
 * panel.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.R;
import com.zentetec.content.view.UserInfoPanel;

import lf.view.tools.ErrorToast;

/**
 * Account screen: the account panel as an Activity, with its back arrow shown.
 */
public class UserInfoActivity extends Activity {
	ErrorToast toast = new ErrorToast();
	private UserInfoPanel panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		panel = new UserInfoPanel(this);
		setContentView(panel.getRootView());
		View.OnClickListener listener = new UserInfoClickListener(this);
		String[] ids = { "layout_body_phone", "layout_body_exchange", "layout_body_invitation",
				"layout_body_income_record", "layout_body_explain", "layout_body_feedback",
				"ssmm_userinfo_image_settings", "image_head_back" };
		for (String id : ids) {
			// Every listed id must exist in the panel's layout, or findViewById returns null here.
			findViewById(R.id(this, id)).setOnClickListener(listener);
		}
		// The back arrow is shown here because this activity hosts the panel.
		findViewById(R.id(this, "image_head_back")).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		panel.refreshUserInfo();
	}

	@Override
	protected void onDestroy() {
		panel.recycle();
		super.onDestroy();
	}
}
