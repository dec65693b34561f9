package com.lf.mm.control.task;

import java.util.List;

final class SmsListSetter implements SmsListener {
    private ActivityTask owner;

    SmsListSetter(ActivityTask task) {
        owner = task;
    }

    @Override
    public final void onSmsRead(List result) {
        owner.messages = result;
    }
}
