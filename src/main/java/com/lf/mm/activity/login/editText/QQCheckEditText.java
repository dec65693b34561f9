/*
 * A field for a numeric QQ number. Its watcher resets the text colour after each edit and records
 * a cursor position in lastSelection. Checking happens only in the public validate method, which
 * nothing in this class calls, because onFocusChange is empty. Validate tests for 4 to 12 digits,
 * shows a toast on failure and colours the text as error or normal.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.fentalix.tool.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lf.view.tools.ErrorToast;

public class QQCheckEditText extends BaseEditText {
    private ErrorToast toaster;
    /**
     * Written by QQCheckWatcher before each edit, never below 0.
     */
    int lastSelection = 1;

    public QQCheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final TextWatcher createTextWatcher() {
        return new QQCheckWatcher(this);
    }

    @Override
    protected final void init() {
        toaster = new ErrorToast();
        super.init();
        this.setHint(getContext().getString(R.string(getContext(), "login_default_qq")));
    }

    /**
     * Runs after every edit, so text turned to the error colour by a failed validate goes back to
     * normal as soon as the user types.
     */
    public final void updateColor() {
        this.setTextColor(getContext().getResources().getColor(R.color(getContext(), "color_text_5")));
    }

    public final boolean validate() {
        boolean ret = true;
        // Allows 4 to 12 digits and nothing else, e.g. 12345 passes while 123 and 1234567890123
        // fail.
        String macher = "^\\d{4,12}$";
        Pattern pattern = Pattern.compile(macher);
        Matcher matcher = pattern.matcher(this.getEditableText().toString());
        if (!matcher.find()) {
            ret = false;
            // Failing non-empty text gets the invalid-QQ toast. Empty text gets the empty-input
            // toast.
            boolean flag = (this.getEditableText() != null && this.getEditableText().toString().length() > 0);
            if (flag) {
                toaster.show(getContext(), this.getResources().getString(R.string(getContext(), "login_input_qq_unlegall")), Toast.LENGTH_LONG);
            } else {
                toaster.show(getContext(), this.getResources().getString(R.string(getContext(), "login_payid_empty")), Toast.LENGTH_LONG);
            }

            this.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_12")));
        } else {
            this.setTextColor(getContext().getResources().getColor(R.color(getContext(), "color_text_5")));
        }
        return ret;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

}
