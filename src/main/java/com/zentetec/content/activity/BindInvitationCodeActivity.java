/*
 * Screen for entering an invitation code and binding it to the user's account. Back and give-up
 * clicks close the screen. A confirm click is accepted at most once every 3 seconds. It checks
 * that the field is not empty, logs an analytics event, and hands the code to UserManager with an
 * InvitationCodeCallback built from this activity and the code. onPause and onResume forward to
 * MobclickAgent for session tracking.
 */
package com.zentetec.content.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.mm.activity.login.editText.NumberEditText;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;
import lf.view.tools.ErrorToast;

/**
 * 绑定邀请码页面
 */
public class BindInvitationCodeActivity extends QuickActivity implements
		View.OnClickListener {

	public NumberEditText invitationCodeEdit;
	public ErrorToast toaster;
	// Read by the older invitation callbacks: open the main screen after binding.
	public boolean jumpToMain;
	private View sureButton;
	private TextView giveUpText;
	/**
	 * Starting at -1 lets the first confirm click through, because the current time minus -1 is
	 * far above 3000.
	 */
	private long lastClickTime = -1;
	@Override
	public void onClick(View v) {
		// The back icon is matched by id because it is found with findViewById and never stored in
		// a field.
		if (v.getId() == R.id(this, "image_head_back")) {
			finish();
		}else if(v == giveUpText){
			finish();
		}else if(v == sureButton && (System.currentTimeMillis() - lastClickTime) >= 3000){
			// The stamp is set before the empty check, so an empty-field toast also blocks another
			// try for 3 seconds.
			lastClickTime = System.currentTimeMillis();
			
			if(invitationCodeEdit.getText().toString() == null || invitationCodeEdit.getText().toString().equals("")){
				toaster.show(this, getString(R.string(this, "invitate_code_empty")), Toast.LENGTH_SHORT);
			}else{
				String invitationCode = invitationCodeEdit.getText().toString();
				MobclickAgent.onEvent(this, getString(R.string(this,
						"taketeacher_process")), getString(R.string(this,
						"click_taketeacher")));


				InvitationCodeCallback callback = new InvitationCodeCallback(this, invitationCode);
				// The result of the bind request is handled in the callback, not here.
				UserManager.getInstance(this).bindInvitationCode(invitationCode, callback);
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_bind_invitation_code"));
		
		TextView viewTitle = (TextView) findViewById(R.id(this, "text_head_title"));
		viewTitle.setText("拜师");
		findViewById(R.id(this, "image_head_back")).setOnClickListener(this);
		
		toaster = new ErrorToast();
		
		// $ takes the view id name as a string, as R.id(this, ...) does elsewhere in this class.
		sureButton = $("layout_btn_sure");
		giveUpText = (TextView) $("layout_txt_giveup");
		invitationCodeEdit = (NumberEditText) $("edittext_invitation_code");
		
		sureButton.setOnClickListener(this);
		giveUpText.setOnClickListener(this);
		
		MobclickAgent.onEvent(this, getString(R.string(this,
				"taketeacher_process")), getString(R.string(this,
				"open_taketeacher_activity")));
		
		// Logs the screen opening to both MobclickAgent and MoneyUtil.
		MoneyUtil.recordEvent(this,getString(R.string(this,"new_user_use_process")), "open_bindinvitecode_activity");
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
