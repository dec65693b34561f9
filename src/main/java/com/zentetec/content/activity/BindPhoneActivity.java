/*
 * Two-step phone binding screen: first a phone number input, then a verification code input.
 * checkPhone shows the progress dialog and asks PhoneCodeManager to check the number. showCodeStep
 * saves the number, swaps the layouts, focuses the code field and requests a code through
 * sendVerificationCode. bindPhone later sends the saved number and a code to UserManager. While
 * the code step is visible, the back key returns to the phone step and sets countdownStopped. The
 * flags and views are package-private fields that other classes in this package can reach.
 */
package com.zentetec.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.mm.activity.content.help.HelpItem;
import com.lf.mm.activity.login.editText.PhoneCheckEditText;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.address.verify.PhoneCodeManager;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.view.tools.LoadingDialog;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.view.LFWebActivity;
import com.umeng.analytics.MobclickAgent;
import lf.view.tools.ErrorToast;

import java.util.List;

public class BindPhoneActivity extends QuickActivity implements View.OnClickListener {
    ErrorToast toaster;
    TextView phoneNumberText = null;
    PhoneCheckEditText phoneEdit;
    LinearLayout phoneNumLayout, phoneInputLayout, codeInputLayout, codeHelpLayout;
    EditText codeEdit;
    Button sendCodeButton;
    private Button securityHelpButton;
    private ImageView clearButton;
    private Button commitButton;
    LoadingDialog progressDialog;
    Context context;
    String phoneNumber;
    boolean bindingPhone;
    boolean resendEnabled;
    boolean countdownStopped;

    /**
     * CountdownHandler is given this activity and receives the -1 message queued by
     * sendVerificationCode.
     */
    Handler handler = new CountdownHandler(this);
    long lastClickTime = -1L;

    void sendVerificationCode() {
        MoneyUtil.recordEvent(context, getString(R.string(context, "new_user_use_process")), "register_request_code");
        // The -1 message is queued before the code request is made.
        handler.sendEmptyMessage(-1);
        // Reads the number from phoneEdit at call time rather than from the saved phoneNumber
        // field.
        PhoneCodeManager.getInstance(context).sendCode(phoneEdit.getText().toString(), new SendCodeCallback(this));
    }

    void bindPhone(String code) {
        // Uses the phoneNumber saved by showCodeStep, so this must run after that step; before it,
        // phoneNumber is null.
        UserManager.getInstance(context).bindPhone(phoneNumber, code, new BindPhoneCallback(this));
    }

    // The argument is not used; the flag is always cleared.
    void resetCountdownStopped(boolean stopped) {
        countdownStopped = false;
    }

    // The argument is not used; the flag is always cleared.
    void resetBindingPhone(boolean binding) {
        bindingPhone = false;
    }

    void showCodeHelpIfHidden() {
        // Posts only while the help block is hidden. Posting to the main looper makes
        // FadeOutRunnable run on the UI thread whichever thread calls this.
        if (codeHelpLayout.getVisibility() == View.GONE) {
            new Handler(Looper.getMainLooper()).post(new FadeOutRunnable(this));
        }
    }

    void checkPhone() {
        // The dialog is shown before the check request; it is not dismissed in this method.
        progressDialog.show();
        PhoneCodeManager.getInstance(context).checkPhone(phoneEdit.getText().toString(), new PhoneCheckCallback(this));
    }

    // Switches from the phone number input to the verification code input and requests a code.
    void showCodeStep() {
        // This saved value is what bindPhone sends, even if the edit field changes later.
        phoneNumber = phoneEdit.getText().toString();
        phoneNumberText.setText(phoneEdit.getText().toString());
        phoneInputLayout.setVisibility(View.GONE);
        codeInputLayout.setVisibility(View.VISIBLE);
        codeEdit.setFocusable(true);
        codeEdit.setFocusableInTouchMode(true);
        codeEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown only when the input method manager reports it is active.
        if (inputManager.isActive()) {
            inputManager.showSoftInput(codeEdit, InputMethodManager.SHOW_FORCED);
        }
        sendVerificationCode();
        MoneyUtil.recordEvent(context, getString(R.string(context, "register_process")),
                getString(R.string(context, "open_code_activity")));
    }

    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is taken over only in the code step; in the phone step it falls through to the
            // default handling.
            if (codeInputLayout.getVisibility() == View.VISIBLE) {
                codeInputLayout.setVisibility(View.GONE);
                codeHelpLayout.setVisibility(View.GONE);

                phoneNumLayout.setVisibility(View.VISIBLE);
                phoneInputLayout.setVisibility(View.VISIBLE);

                // Set for the countdown logic to read; resetCountdownStopped clears it again.
                countdownStopped = true;
                handled = true;
            }
        }
        if (handled) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            phoneEdit.setText("");
        } else if (v == securityHelpButton) {
            List<HelpItem> list = MoneyUtil.getHelpItems(context);

            // Needs at least two help items; with fewer, get(1) throws IndexOutOfBoundsException.
            HelpItem item = list.get(1);
            Intent i = new Intent(this, LFWebActivity.class);
            i.putExtra("showUri", item.getContent());
            MoneyUtil.recordEvent(getApplicationContext(), getString(R.string(getApplicationContext(),"click_verify_code_help")));
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout(this,"ssmm_activity_bindphone"));
        this.context = this;
        this.toaster = new ErrorToast();
        // The screen starts by binding the phone.
        bindingPhone = true;

        progressDialog = new LoadingDialog(this, "数据加载中...", false, false);

        phoneInputLayout = (LinearLayout) findViewById(R.id(this, "layout_input_phonenum_pwd"));
        codeInputLayout = (LinearLayout) findViewById(R.id(this, "layout_send_verification_code"));

        clearButton = (ImageView) findViewById(R.id(this, "login_image_key_usename_delect"));
        clearButton.setOnClickListener(this);

        phoneNumberText = (TextView) findViewById(R.id(this, "register_phone_number_text"));

        phoneNumLayout = (LinearLayout) findViewById(R.id(this, "body_phone_num"));
        codeHelpLayout = (LinearLayout) findViewById(R.id(this, "body_code_help"));

        phoneEdit = (PhoneCheckEditText) findViewById(R.id(this, "login_edittext_phone"));

        codeEdit = (EditText) $("register_edittext_code");
        sendCodeButton = (Button) findViewById(R.id(this, "btn_send_code"));
        securityHelpButton = (Button) findViewById(R.id(this, "btn_security_code_help"));
        securityHelpButton.setOnClickListener(this);

        commitButton = (Button) findViewById(R.id(this, "btn_commit"));

        // Resending starts disabled.
        resendEnabled = false;

        // Each button gets its own listener object holding this activity: the commit button gets
        // SendCodeClickListener and the send button gets ResendCodeClickListener.
        findViewById(R.id(this, "image_head_back")).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id(this, "login_btn_next")).setOnClickListener(new RegisterClickListener(this));
        sendCodeButton.setOnClickListener(new ResendCodeClickListener(this));
        commitButton.setOnClickListener(new SendCodeClickListener(this));

        MoneyUtil.recordEvent(context, getString(R.string(context, "register_process")),
                getString(R.string(context, "open_register_activity")));
        MoneyUtil.recordEvent(context, getString(R.string(context, "new_user_use_process")), "open_register_activity");
    }

    /**
     * Cleared in onDestroy so code that runs later can check whether the screen is gone.
     */
    boolean alive = true;

    @Override
    protected void onDestroy() {
        this.alive = false;
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
