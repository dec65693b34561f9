package com.lf.mm.control.task;

import java.util.List;

final class AltSmsListSetter implements SmsListener {
    private ActivityTask owner;

    AltSmsListSetter(ActivityTask task) {
        owner = task;
    }

    @Override
    public final void onSmsRead(List result) {
        owner.messages = result;
    }
}
