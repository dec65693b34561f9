/*
 * Password field without checks on focus: it uses PasswordUnCheckWatcher and a default hint, and
 * init always masks the input. Focus changes do nothing.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.tool.R;

public class PasswordUnCheckEditText extends BaseEditText {
	
	public PasswordUnCheckEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final TextWatcher createTextWatcher() {
		return new PasswordUnCheckWatcher(this);
	}

	@Override
	protected final void init() {
        super.init();
        this.setHint(getContext().getString(R.string(getContext(), "login_default_password")));
        // The caret position is saved and restored around the change to a masked input type.
        int selectionStart = getSelectionStart();
        this.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setSelection(selectionStart);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
}
