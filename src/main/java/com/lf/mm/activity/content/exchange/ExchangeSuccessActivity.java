/*
 * Screen shown after a successful exchange. It sets the header title, closes through
 * BackClickListener on the back image, and starts sharing through ShareClickListener on the
 * confirm button. Pause and resume are reported to MobclickAgent.
 */
package com.lf.mm.activity.content.exchange;

import android.os.Bundle;
import android.widget.TextView;

import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

public class ExchangeSuccessActivity extends QuickActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout(this,"ssmm_activity_exchange_success"));
		((TextView) findViewById(R.id(this,"text_head_title"))).setText("兑换成功");
		findViewById(R.id(this,"image_head_back")).setOnClickListener(new BackClickListener(this));
		// The button with id login_btn_sure starts the share, not a login.
		findViewById(R.id(this,"login_btn_sure")).setOnClickListener(new ShareClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
