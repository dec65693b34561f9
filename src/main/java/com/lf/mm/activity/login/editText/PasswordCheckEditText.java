/*
 * Password field. On each change, checkInput enforces at most 20 letters and digits and restores
 * the last accepted text on failure. setPasswordVisible switches the input type between masked and
 * plain and keeps the caret in place. When focus leaves, onFocusChange checks for 6 to 20 letters
 * and digits, shows a toast for an empty, wrong-length or wrong-character value, and colors the
 * text red or normal. init runs during the super constructor, so a "hintText" attribute read in
 * the constructor body replaces the default hint.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.fentalix.tool.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lf.view.tools.ErrorToast;

/**
 * 具有密码验证的输入框控件 <BR>
 */
public class PasswordCheckEditText extends BaseEditText {

	public PasswordCheckEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attribute is read with no namespace and only replaces the hint when present; this
		// runs after init set the default hint.
		String hint = attrs.getAttributeValue(null, "hintText");
        if (hint != null)
          setHint(hint);
	}
	
	/**
	 * Declared with no initializer: field initializers run after the super constructor, so one
	 * would replace the instance that init created.
	 */
	ErrorToast tipHelper;

	String lastValidText = null;
	int lastSelection = 1;

	/**
	 * 校验输入内容,不合法时提示并恢复到上一次合法的内容
	 */
	static void checkInput(PasswordCheckEditText text, Editable editable) {
		if (editable != null && editable.length() != 0) {
			// Example: a 21st character shows the length toast and restores the last accepted
			// text; if none was accepted, the field is cleared.
			if (editable.length() > 20) {
				text.tipHelper.show(text.getContext(),
						text.getResources().getString(R.string(text.getContext(), "login_password_length_unlegall")), Toast.LENGTH_LONG);
				if (text.lastValidText != null) {
					text.setText(text.lastValidText);
					text.setSelection(text.lastSelection);
				} else {
					text.setText(null);
				}
			} else if (!Pattern.compile("^[A-Za-z0-9]+[A-Za-z0-9]*$").matcher(editable).find()) {
				text.tipHelper.show(text.getContext(),
						text.getResources().getString(R.string(text.getContext(), "login_password_unlegall")), Toast.LENGTH_LONG);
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
		return new PasswordCheckWatcher(this);
	}

	/**
	 * 设置密码输入框为可见/不可见
	 */
	public final void setPasswordVisible(boolean visible) {
        // The caret position is saved before the input type changes and restored after it, so the
        // toggle does not move the cursor.
        if (visible == true) {
                int selectionStart = getSelectionStart();
                this.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                setSelection(selectionStart);
        } else {
                int selectionStart = getSelectionStart();
                this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                setSelection(selectionStart);
        }
	}
	

	@Override
	protected final void init() {

		tipHelper = new ErrorToast();
		super.init();
        setHint(getContext().getString(R.string(getContext(), "login_default_register_password")));
        // The field starts masked, which also makes isPasswordVisible false at first.
        setPasswordVisible(false);
	}

	public final boolean isPasswordVisible() {
		// Only the exact value set by setPasswordVisible(true) counts; the masked value combines
		// the text class and password flags, so it never compares equal.
		return getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean isValid=true;
		// Checks run only when focus leaves; gaining focus always reaches the normal color at the
		// end.
		if (!hasFocus) { /* 失去焦点时验证密码 */
			Pattern p = Pattern
					.compile("^[A-Za-z0-9]+[A-Za-z0-9]{5,19}$");
			Matcher m = p.matcher(getEditableText().toString());
			 if (!m.find()) {
				 // The second pattern picks the toast. "abc!12" has 6 characters, so it gets the
				 // wrong-character toast; "ab" gets the length toast; empty text gets the empty
				 // toast.
				 Pattern p1 = Pattern.compile(".{6,20}$");
					Matcher m1 = p1.matcher(getEditableText().toString());
		             if (m1.find()){
		            	 tipHelper.show(getContext(), getResources().getString(R.string(getContext(), "login_password_unlegall")), Toast.LENGTH_LONG);
		             }else {
		                 if (getEditableText().toString() != null&&getEditableText().toString().length()!=0)
		                     tipHelper.show(getContext(), getResources().getString(R.string(getContext(), "login_password_length_unlegall")), Toast.LENGTH_LONG);
		                 else
		                     tipHelper.show(getContext(), getResources().getString(R.string(getContext(), "login_password_empty")), Toast.LENGTH_LONG);
		             }
		             isValid=false;
		     }
			// An invalid value gets the error color and returns early, skipping the normal color
			// below.
			if(!isValid){
				this.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_12")));
				return;
			}
		}
		this.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_1")));
	}
}
