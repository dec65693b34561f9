/*
 * Ties the 多盟 label to BaseTaskTuis: the constructor only passes the context up, and getName
 * always returns that fixed name.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

/**
 * Platform type of 多盟 (DOW) download tasks; TaskDownload picks its download route by it.
 */
public final class DuoMengTaskType extends BaseTaskTuis {

    public DuoMengTaskType(Context context) {
        super(context);
    }

    @Override
    public final String getName() {
        return "多盟";
    }
}
