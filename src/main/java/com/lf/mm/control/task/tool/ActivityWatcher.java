/*
 * A lazily created singleton holding one volatile string, so a value written inside this package
 * is seen by readers on other threads. getInstance is synchronized, so only one instance is ever
 * made.
 */
package com.lf.mm.control.task.tool;

/**
 * The class name of the activity last seen in front (API 21+), kept up to date by TaskMonitor
 * while a monitored step runs; null while unknown.
 */
public final class ActivityWatcher {

    private static ActivityWatcher instance;
    private volatile String topActivity;

    public static synchronized ActivityWatcher getInstance() {
        if (instance == null) {
            instance = new ActivityWatcher();
        }
        return instance;
    }

    public final String getTopActivity() {
        return topActivity;
    }

    final void setTopActivity(String topActivity) {
        this.topActivity = topActivity;
    }
}
