/*
 * A process-wide holder for one package name: TaskMonitor's polling thread writes it, and any
 * thread may read it.
 */
package com.lf.mm.control.task.tool;

/**
 * The package last seen in front (API 21+), kept up to date by TaskMonitor while a monitored step
 * runs; null while unknown.
 */
public final class ForegroundAppTracker {

    private static ForegroundAppTracker instance;
    /**
     * volatile, so a read on another thread sees the polling thread's latest write without taking
     * a lock.
     */
    private volatile String foregroundPackage;

    public static synchronized ForegroundAppTracker getInstance() {
        if (instance == null) {
            instance = new ForegroundAppTracker();
        }
        return instance;
    }

    public final String getForegroundPackage() {
        return foregroundPackage;
    }

    /**
     * Package-private, so only classes in this package can change the value.
     */
    final void setForegroundPackage(String pkg) {
        this.foregroundPackage = pkg;
    }
}
