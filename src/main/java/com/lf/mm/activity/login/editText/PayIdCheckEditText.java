/*
 * Pay-account field that accepts an 11-digit number starting with 1 or an email-like address.
 * isValid shows a toast on failure, telling an empty value apart from a malformed one, and returns
 * the result. When focus leaves, onFocusChange runs isValid and shows the error color on failure;
 * gaining focus restores the normal color. checkText is an empty hook that subclasses override.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.fentalix.tool.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lf.view.tools.ErrorToast;

/**
 * 具有支付帐号验证功能的 输入框 <BR>
 */
public class PayIdCheckEditText extends BaseEditText {

	public PayIdCheckEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final TextWatcher createTextWatcher() {
		return new PayIdCheckWatcher(this);
	}

	private ErrorToast tipHelper;

	int selection = 1;

	public void checkText(Editable s) {

	}

	@Override
	protected final void init() {
		// Created before super.init and with no field initializer, so isValid can use it as soon
		// as the field exists.
		tipHelper = new ErrorToast();
		super.init();
		setHint(getContext().getString(R.string(getContext(), "login_default_payid")));
	}

	public boolean isValid() {
		boolean isValid = true;

		Matcher isPhone;
		// "1" followed by ten digits gives 11 digits: "13800000000" is accepted with no email
		// check.
		if (!Pattern.compile("^[1][0-9][0-9]{9}$").matcher(getEditableText().toString())
				.find()) {
			isPhone = Pattern.compile(
					"^[a-z0-9A-Z]([_`{|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+"
							+ "(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(
					getEditableText().toString());

			if (!isPhone.find()) {
				isValid = false;
			}
		}

		// Non-empty text gets the malformed-account toast and empty text gets the empty toast;
		// both return false.
		if (!isValid) {
			boolean isLengthValid = getEditableText() != null
					&& getEditableText().toString().length() > 0;

			if (isLengthValid) {
				tipHelper.show(getContext(),
						getResources().getString(R.string(getContext(), "login_input_payid_unlegall")),
						Toast.LENGTH_LONG);
			} else {
				tipHelper.show(getContext(),
						getResources().getString(R.string(getContext(), "login_payid_empty")),
						Toast.LENGTH_LONG);
			}
		}

		return isValid;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Because of the short-circuit, isValid and its toast run only when focus is lost.
		if (!hasFocus && !isValid()) { /* 失去焦点时验证帐号 */
			this.setTextColor(getContext().getResources().getColor(
					R.color(getContext(), "ssmm_color_text_12")));
		} else {
			this.setTextColor(getContext().getResources().getColor(R.color(getContext(), "color_text_5")));
		}
	}
}
