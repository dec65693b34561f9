/*
 * A verification-code field that only sets its hint in init. Its watcher and focus handler do
 * nothing, so its input is never checked.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.tool.R;

import lf.view.tools.ErrorToast;

public class VerificateCodeEditText extends BaseEditText {
    // 构造
    public VerificateCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final TextWatcher createTextWatcher() {
        return new VerificateCodeWatcher(this);
    }

    @Override
    protected final void init() {
        new ErrorToast();
        super.init();
        this.setHint(getContext().getString(R.string(getContext(), "login_input_code")));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
