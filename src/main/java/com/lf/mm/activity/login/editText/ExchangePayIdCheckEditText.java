/*
 * PayIdCheckEditText that colors its text by validity. checkText resets the normal color before
 * calling the base hook, and isValid applies the error or normal color from the base result.
 * onFocusChange is empty, so losing focus neither validates nor recolors.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.tool.R;

/**
 * 按校验结果改变文字颜色的支付帐号输入框
 * 
 */
public class ExchangePayIdCheckEditText extends PayIdCheckEditText {
	public ExchangePayIdCheckEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void checkText(Editable s) {
		// Resetting first means the text looks valid while it is being edited, until isValid is
		// called again.
		setTextColor(getContext().getResources().getColor(
				R.color(getContext(), "color_text_5")));
		super.checkText(s);
	}

	@Override
	public final boolean isValid() {
		// The base isValid also shows its toast when the text fails; this override only adds the
		// coloring.
		boolean isValid = super.isValid();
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
