/*
 * A phone-number field that checks input as it is typed and again when focus leaves. After each
 * edit its PhoneCheckWatcher calls checkInput. That method rejects text over 11 characters or with
 * non-digits: it shows an ErrorToast and restores lastValidText, putting the cursor at the
 * lastSelection the watcher stored. On losing focus, validate tests the whole number and shows a
 * toast naming the kind of error, and the text colour marks the result.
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

public class PhoneCheckEditText extends BaseEditText {
    /**
     * Created in init; checkInput and validate use it without a null check, so they need init to
     * have run first.
     */
    private ErrorToast toaster;
    /**
     * Last text that passed the digit check. While it is null, an over-length edit stays in place
     * and a non-digit edit empties the field.
     */
    private String lastValidText = null;
    /**
     * Written by PhoneCheckWatcher before each edit, never below 0, and used to place the cursor
     * after a restore.
     */
    int lastSelection = 1;
    // 构造
    public PhoneCheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final TextWatcher createTextWatcher() {
        return new PhoneCheckWatcher(this);
    }

    /**
     * 输入合法性校验
     */
    protected void checkInput(Editable s) {
        if (s != null && s.length() != 0) {
            // For example, pasting a 12-digit string shows the length error and brings back the
            // last accepted text of at most 11 digits.
            if (s.length() > 11) {
                toaster.show(getContext(), getContext().getString(R.string(getContext(), "login_input_length_err")), Toast.LENGTH_SHORT);
                if (lastValidText != null) {
                    setText(lastValidText);
                    setSelection(lastSelection);
                }
                return;// 长度过长不用校验
            } else {
                // Length is already at most 11 here, so this in effect requires every character to
                // be a digit, e.g. 138a fails.
                String macher = "^\\d{1,11}+$";
                Pattern pattern = Pattern.compile(macher);
                Matcher matcher = pattern.matcher(s);

                if (!matcher.find()) {
                    if (s.length() != 0) {
                        toaster.show(getContext(), getContext().getString(R.string(getContext(), "login_input_number_err")), Toast.LENGTH_SHORT);
                        if (lastValidText != null) {
                            setText(lastValidText);
                            setSelection(lastSelection);
                        } else {
                            // With no accepted text yet, the rejected input is cleared instead of
                            // restored.
                            setText(null);
                        }
                    }
                } else {
                    // Stores the field's current text, which here is the edit that just passed.
                    lastValidText = this.getText().toString();
                }
            }

        }
    }

    @Override
    protected final void init() {
        toaster = new ErrorToast();
        super.init();
        this.setHint(getContext().getString(R.string(getContext(), "login_default_username")));
        this.setInputType(InputType.TYPE_CLASS_PHONE);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus runs validate, which already shows its own toast on failure, and picks the
        // error or normal colour from its result. Gaining focus always resets the normal colour.
        if (!hasFocus) {
            if (!this.validate()) {
                // 输入整串是错的
                this.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_12")));
            } else {
                this.setTextColor(getContext().getResources().getColor(R.color(getContext(), "color_text_5")));
            }
        } else {
            this.setTextColor(getContext().getResources().getColor(R.color(getContext(), "color_text_5"))); // 恢复颜色。

        }
    }

    public boolean validate() {
        boolean ret = true;
        // Requires exactly 11 digits that start with 1 followed by a digit from the listed set,
        // e.g. 13812345678 matches and 12812345678 does not.
        String macher = "^[1][3,4,5,7,8][0-9]{9}$";
        Pattern pattern = Pattern.compile(macher);
        Matcher matcher = pattern.matcher(this.getEditableText().toString());
        if (!matcher.find()) {
            ret = false;
            // The toast depends on the text. Eleven characters failing the pattern, e.g.
            // 12812345678, get the invalid message. Other non-empty text, e.g. 1381234, gets the
            // length message. Empty text gets the empty-username message.
            boolean flag = (this.getEditableText() != null && this.getEditableText().toString().length() == 11);
            if (flag) {
                toaster.show(getContext(), this.getResources().getString(R.string(getContext(), "login_input_unlegall")), Toast.LENGTH_LONG);
            } else if ((this.getEditableText().toString() != null && this.getEditableText().toString().length() != 0)) {
                toaster.show(getContext(), this.getResources().getString(R.string(getContext(), "login_input_length_err")), Toast.LENGTH_LONG);
            } else {
                toaster.show(getContext(), this.getResources().getString(R.string(getContext(), "login_username_empty")), Toast.LENGTH_LONG);
            }
        }
        return ret;
    }

}
