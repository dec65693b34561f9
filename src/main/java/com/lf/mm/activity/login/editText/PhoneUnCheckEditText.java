/*
 * A phone-number field that sets the username hint and phone input type in init but checks
 * nothing. Its watcher does nothing and its focus handler is empty.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.tool.R;

public class PhoneUnCheckEditText extends BaseEditText {
    // 构造
    public PhoneUnCheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final TextWatcher createTextWatcher() {
        return new PhoneUnCheckWatcher(this);
    }

    @Override
    protected final void init() {
        super.init();
        this.setHint(getContext().getString(R.string(getContext(), "login_default_username")));
        this.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Empty, so focus changes leave the text colour unchanged.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

}
