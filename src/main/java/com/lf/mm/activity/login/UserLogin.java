/*
 * Login screen with phone and password fields, a show/hide password toggle, a button that clears
 * the phone field, a login button and a register link. A login click is ignored if it comes within
 * 3 seconds of the last one. It then checks in turn for an empty phone, an empty password and a
 * network connection, and shows a toast for the first that fails. Otherwise it hides the keyboard,
 * shows a waiting dialog and calls PhoneLoginManager. On success the user JSON is saved, two
 * broadcasts are sent, LoginStateManager refreshes and the screen closes. onDestroy releases the
 * edit-text listeners.
 */
package com.lf.mm.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.login.editText.PasswordCheckEditText;
import com.lf.mm.activity.login.editText.PhoneCheckEditText;
import com.lf.mm.control.LoginStateManager;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.address.login.PhoneLoginManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.view.tools.LoadingDialog;
import com.fentalix.tool.R;
import com.zentetec.content.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import lf.view.tools.ErrorToast;

import org.json.JSONObject;

/**
 * 用户登录
 */
public class UserLogin extends Activity implements View.OnClickListener {
	/** 显示或隐藏密码的切换按钮 */
	private ImageView passwordToggle;
	private PasswordCheckEditText passwordEdit;
	private PhoneCheckEditText phoneEdit;

	private Button loginButton;
	private TextView forgetPasswordView;

	private TextView registerView;
	private ErrorToast toastHelper;
	/** 等待对话框 */
	private LoadingDialog progressDialog;
	/**
	 * Starting at -1 makes the first click pass, because the current time minus -1 is far more
	 * than 3000 ms.
	 */
	private long lastClickTime = -1;
	private ImageView clearButton;


	@Override
	public void onClick(View v) {
		// The icon and the input type flip together, and isPasswordVisible decides which way.
		if (v == passwordToggle) { /* 切换明暗文密码 */
			if (passwordEdit.isPasswordVisible()) {
				passwordToggle.setImageResource(R.drawable(this, "ssmm_image_eye_off"));
				passwordEdit.setPasswordVisible(false);
			} else {
				passwordToggle.setImageResource(R.drawable(this, "ssmm_image_eye_on"));
				passwordEdit.setPasswordVisible(true);
			}
		}else if(v == clearButton){
			phoneEdit.setText("");
		} else if (v == loginButton) {
			// Example: clicks at t and t+2000 ms, and the second is dropped; a click at t+3000
			// passes. The time is stored before validation, so a click that fails validation also
			// starts a new 3-second window.
			if ((System.currentTimeMillis() - lastClickTime) < 3000)
				return;
			lastClickTime = System.currentTimeMillis();
			MoneyUtil.recordEvent(this, getString(R.string(this, "new_user_use_process")), "login_click_login");
			if (phoneEdit.getText() == null || phoneEdit.getText().toString().equals("")) {
				toastHelper.show(this, getString(R.string(this, "login_username_empty")), Toast.LENGTH_SHORT);
			} else if (passwordEdit.getText() == null || passwordEdit.getText().toString().equals("")) {
				toastHelper.show(this, getString(R.string(this, "login_password_empty")), Toast.LENGTH_SHORT);
			} else if (!NetWorkManager.getInstance(UserLogin.this).isConnect()) {
				toastHelper.show(this, getString(R.string(this, "web_disconnect")), Toast.LENGTH_SHORT);
			} else {
				// The keyboard is hidden through the focused view's window token before the dialog
				// shows.
				View focusView = getCurrentFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				}
				progressDialog.show();
				// The phone and password text is read when login is called, so later edits do not
				// change this request.
				PhoneLoginManager.getInstance(this).login(phoneEdit.getText().toString(), passwordEdit.getText().toString(), new IncomeCallback() {
					public void onFailure(int code, String message) {
						// On failure the dialog closes and the returned message shows, but the
						// screen stays open so the user can retry.
						progressDialog.dismiss();
						toastHelper.show(UserLogin.this, message, Toast.LENGTH_SHORT);
					}

					public void onSuccess(Object result) {
						// The success result is cast to JSONObject, so the manager must deliver
						// one or this throws. The user info is saved before the broadcasts and the
						// state refresh go out.
						UserManager.getInstance(UserLogin.this).saveUserInfo((JSONObject) result);
						sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
						LoginStateManager.getInstance(UserLogin.this).refresh();
						sendBroadcast(new Intent("user_login_over"));
						progressDialog.dismiss();
						finish();
					}
				});
			}
		} else if (v == registerView) {
			// back to MainActivity;
			final Intent broadcast = new Intent();
			// The action strings here and on the login path are plain text and must match the
			// receivers' filters exactly.
			broadcast.setAction("user_register_over");
			sendBroadcast(broadcast);
			MoneyUtil.recordEvent(this, getString(R.string(this, "new_user_use_process")), "login_click_newhand");
			Intent i = new Intent(this, MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
			// removed instead of a new copy being stacked.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_login"));
		// toastHelper and progressDialog must exist before any click handler runs, so they are
		// created here.
		toastHelper = new ErrorToast();
		clearButton = (ImageView) findViewById(R.id(this, "login_image_key_usename_delect"));
		passwordToggle = (ImageView) findViewById(R.id(this, "login_image_key_switcher"));
		passwordEdit = (PasswordCheckEditText) findViewById(R.id(this, "login_edittext_password"));
		phoneEdit = (PhoneCheckEditText) findViewById(R.id(this, "login_edittext_phone"));

		loginButton = (Button) findViewById(R.id(this, "login_btn_sure"));
		loginButton.setOnClickListener(this);

		forgetPasswordView = (TextView) findViewById(R.id(this, "login_text_forget_password"));
		forgetPasswordView.setOnClickListener(this);

		registerView = (TextView) findViewById(R.id(this, "login_text_register_account"));
		registerView.setOnClickListener(this);

		String msg = getString(R.string(this, "login_progress_wait_login"));
		progressDialog = new LoadingDialog(this, msg, false, false);
		clearButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		MoneyUtil.recordEvent(this, getString(R.string(this, "new_user_use_process")), "open_login");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/* 清除输入框的监听 */
		passwordEdit.release();
		phoneEdit.release();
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
