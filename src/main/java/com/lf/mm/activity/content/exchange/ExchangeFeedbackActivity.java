/*
 * Feedback screen that only shows its layout and makes the back image act like the system back
 * key.
 */
package com.lf.mm.activity.content.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;

public class ExchangeFeedbackActivity extends QuickActivity implements View.OnClickListener {

	private ImageView backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(getApplicationContext(),"ssmm_activity_exchange_feedback"));
		
		backButton = (ImageView) findViewById(R.id(this,"exchange_feedback_image_back"));
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Identity comparison; the back image is the only view this screen registers as a click
		// source.
		if (v==backButton) {
			onBackPressed();
		}
	}

}
