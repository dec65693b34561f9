/*
 * Links a PasswordCheckEditText to its input check. After each edit it passes the field and text
 * to PasswordCheckEditText.checkInput. Before each edit it stores in the field's lastSelection a
 * cursor position of 0 or more, used when rejected input is restored.
 */
package com.lf.mm.activity.login.editText;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordCheckWatcher implements TextWatcher {
    private PasswordCheckEditText editText;

    PasswordCheckWatcher(PasswordCheckEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        PasswordCheckEditText.checkInput(editText, s);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s != null) {
            // 记录光标位置，输入被拒绝时恢复
            if (editText.lastValidText == null) {
                editText.lastSelection = 0;
            } else {
                // Subtracts how much longer the text is than the last accepted text, e.g. cursor
                // 9, text length 10 and valid length 8 give 7.
                editText.lastSelection = editText.getSelectionStart() - (s.length() - editText.lastValidText.length());
            }
        }
        if (editText.lastSelection <= 0) {
            editText.lastSelection = 0;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
