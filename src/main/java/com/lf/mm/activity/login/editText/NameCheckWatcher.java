/*
 * A TextWatcher whose constructor ignores the field it is given and whose three callbacks do
 * nothing, so edits to that field trigger no checks.
 */
package com.lf.mm.activity.login.editText;

import android.text.Editable;
import android.text.TextWatcher;

final class NameCheckWatcher implements TextWatcher {
    NameCheckWatcher(NameCheckEditText editText) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
