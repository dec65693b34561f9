/*
 * Shows the invitation view as a standalone screen with its back button made visible. The balance
 * loads once on open, activity results are passed on to the share SDK, and the view is recycled
 * when the screen is destroyed.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.QuickActivity;
import com.umeng.socialize.UMShareAPI;
import com.zentetec.content.view.InvitationView;

/**
 * Invite friends: the invitation page as its own screen.
 */
public class InviteFriendActivity extends QuickActivity implements View.OnClickListener {
	private InvitationView invitationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before setContentView because its root view becomes the whole content; it lives
		// until onDestroy recycles it.
		invitationView = new InvitationView(this);
		setContentView(invitationView.getRootView());
		View back = $("image_head_back");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		invitationView.refreshBalance();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK needs this forwarding to learn how a share started from the invitation
		// view ended.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		invitationView.recycle();
		super.onDestroy();
	}
}
