/*
 * Links a PhoneCheckEditText to its input check. After each edit it calls checkInput, and before
 * each edit it stores the cursor position the field uses when it restores rejected text.
 */
package com.lf.mm.activity.login.editText;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneCheckWatcher implements TextWatcher {
    private PhoneCheckEditText editText;

    PhoneCheckWatcher(PhoneCheckEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        editText.checkInput(s);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s != null) {
            // 记录光标位置，输入被拒绝时恢复
            this.editText.lastSelection = this.editText.getSelectionStart() - 1;
        }
        if (editText.lastSelection <= 0) {
            this.editText.lastSelection = 0;
        }

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
