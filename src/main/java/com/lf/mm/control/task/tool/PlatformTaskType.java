/*
 * Ties the 自家 label to BaseTaskTuis: the constructor just forwards the context, and getName always
 * returns that fixed name.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

/**
 * Platform type of own app (自家) tasks of the app's task list; TaskDownload picks its download route by it.
 */
public final class PlatformTaskType extends BaseTaskTuis {

    public PlatformTaskType(Context context) {
        super(context);
    }

    @Override
    public final String getName() {
        return "自家";
    }
}
