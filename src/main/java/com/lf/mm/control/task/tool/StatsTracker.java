/*
 * A lazily created singleton that sends one analytics event per started step through
 * MobclickAgent. It holds the application context, so it keeps no Activity alive.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.task.model.TaskStep;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts the start of a platform's task: event "platform_task_start", label
 * "<platform>_<step name>".
 */
public final class StatsTracker {

    private static StatsTracker instance;
    private final Context context;

    private StatsTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StatsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new StatsTracker(context);
        }
        return instance;
    }

    public final void track(String platform, TaskStep step) {
        // Platform 三有 and step name Foo give the label 三有_Foo. A null step name is concatenated as
        // the text null.
        MobclickAgent.onEvent(context, "platform_task_start", platform + "_" + step.getName());
    }
}
