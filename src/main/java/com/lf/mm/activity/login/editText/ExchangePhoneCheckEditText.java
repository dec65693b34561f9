/*
 * PhoneCheckEditText that colors its text by validity. checkInput resets the normal color and then
 * calls the base check, and validate sets the error or normal color from the base result.
 * onFocusChange is empty, so focus changes do nothing here.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.tool.R;

/**
 * 
 * 按校验结果改变文字颜色的手机号输入框
 * 
 */
public class ExchangePhoneCheckEditText extends PhoneCheckEditText {

	public ExchangePhoneCheckEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void checkInput(Editable s) {
		// Any edit first returns the text to the normal color; an error color returns only when
		// validate runs again.
		setTextColor(getContext().getResources().getColor(
				R.color(getContext(), "color_text_5")));
		super.checkInput(s);
	}

	@Override
	public final boolean validate() {
		// The base result is returned unchanged; this override only adds color.
		boolean isValid = super.validate();
		if (!isValid) {
			setTextColor(getContext().getResources().getColor(
					R.color(getContext(), "ssmm_color_text_12")));
		} else {
			setTextColor(getContext().getResources().getColor(
					R.color(getContext(), "color_text_5")));
		}
		return isValid;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}
}
