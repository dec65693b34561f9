/*
 * Binds the 万普 label to BaseTaskTuis: the constructor forwards the context, and getName always
 * returns that constant.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

/**
 * Platform type of 万普 download tasks; TaskDownload picks its download route by it.
 */
public final class WanPuTaskType extends BaseTaskTuis {

    public WanPuTaskType(Context context) {
        super(context);
    }

    @Override
    public final String getName() {
        return "万普";
    }
}
