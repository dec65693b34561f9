/*
 * Hands out one application-wide instance. It builds a TaskSdkSession for each task source and
 * reads the share link from manifest meta-data through SoftwareData.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.controler.tools.SoftwareData;

/**
 * Settings of the task SDKs: the tag session of a task source, and the share link given in the
 * manifest's meta-data "share_url" (null without it).
 */
public final class TaskSdkFactory {

    private static TaskSdkFactory instance;
    private final Context context;

    private TaskSdkFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskSdkFactory getInstance(Context context) {
        if (instance == null) {
            instance = new TaskSdkFactory(context);
        }
        return instance;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static TaskSdkFactory forContext(Context context) {
        return getInstance(context);
    }

    /**
     * Each call makes a new session from the source's getName. Sources with the same name
     * therefore get identical tags.
     */
    public final TaskSdkSession createSession(BaseTaskTuis source) {
        return new TaskSdkSession(source.getName());
    }

    public final String getShareUrl() {
        return SoftwareData.getMetaData("share_url", context);
    }
}
