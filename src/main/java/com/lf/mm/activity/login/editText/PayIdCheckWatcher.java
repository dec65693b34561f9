/*
 * Links a PayIdCheckEditText to its checkText method, which runs after each edit, and before each
 * edit stores a cursor position in the field's selection.
 */
package com.lf.mm.activity.login.editText;

import android.text.Editable;
import android.text.TextWatcher;

final class PayIdCheckWatcher implements TextWatcher {
    private PayIdCheckEditText editText;

    PayIdCheckWatcher(PayIdCheckEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        editText.checkText(s);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (s != null) {
            // Stores one before the cursor, e.g. cursor 4 gives 3, and the clamp below turns a
            // cursor at 0 into 0 rather than -1.
            this.editText.selection = this.editText.getSelectionStart() - 1;
        }
        if (editText.selection <= 0) {
            this.editText.selection = 0;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
