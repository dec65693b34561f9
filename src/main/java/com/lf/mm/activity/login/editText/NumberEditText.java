/*
 * Code field that allows at most 12 letters and digits. The static checkInput gets the field and
 * its new text; it rejects text that is too long or has other characters with a toast, then
 * restores the last accepted text. Accepted text is kept in lastValidText.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

import lf.view.tools.ErrorToast;

/**
 * 具有邀请码校验的输入框控件 <BR>
 */
public class NumberEditText extends BaseEditText {

    
	/**
	 * lastValidText stays null until the first accepted input. Only non-empty text is accepted, so
	 * position 1 from lastSelection is always within the restored text.
	 */
	String lastValidText = null;
	int lastSelection = 1;
	ErrorToast tipHelper = new ErrorToast();

	public NumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 校验输入内容,不合法时提示并恢复到上一次合法的内容
	 */
	static void checkInput(NumberEditText text, Editable editable) {
		// Null or empty text is skipped, so clearing the field is allowed and lastValidText keeps
		// its value.
		if (editable != null && editable.length() != 0) {
			// Example: a 13th character shows the length toast and restores the 12-character text.
			// If nothing was ever accepted, the field is cleared.
			if (editable.length() > 12) {
				text.tipHelper.show(text.getContext(), "\u9080\u8bf7\u7801\u4e0d\u80fd\u8d85\u8fc712\u4f4d", Toast.LENGTH_LONG);
				if (text.lastValidText != null) {
					text.setText(text.lastValidText);
					text.setSelection(text.lastSelection);
				} else {
					text.setText(null);
				}
			} else if (!Pattern.compile("^[A-Za-z0-9]+[A-Za-z0-9]*$").matcher(editable).find()) {
				text.tipHelper.show(text.getContext(), "\u9080\u8bf7\u7801\u53ea\u80fd\u8f93\u5165\u82f1\u6587\u548c\u6570\u5b57",
						Toast.LENGTH_LONG);
				if (text.lastValidText != null) {
					text.setText(text.lastValidText);
					text.setSelection(text.lastSelection);
				} else {
					text.setText(null);
				}
			} else {
				text.lastValidText = editable.toString();
			}
		}
	}

	@Override
	protected final TextWatcher createTextWatcher() {
		return new NumberCheckWatcher(this);
	}
    
	@Override
	protected final void init() {
                super.init();
                // This input type shows the characters as typed instead of masking them.
                setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
           }
	
 
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
            
    }
}
