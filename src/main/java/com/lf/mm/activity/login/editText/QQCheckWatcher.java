/*
 * Links a QQCheckEditText to its colour reset, calling updateColor after each edit. Before each
 * edit it stores a cursor position in the field's lastSelection.
 */
package com.lf.mm.activity.login.editText;

import android.text.Editable;
import android.text.TextWatcher;

final class QQCheckWatcher implements TextWatcher {
    private QQCheckEditText editText;

    QQCheckWatcher(QQCheckEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        editText.updateColor();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s != null) {
            // 记录光标位置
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
