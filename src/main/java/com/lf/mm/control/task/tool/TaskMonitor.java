/*
 * Keeps a set of running steps and one polling thread that exists only while the set is non-empty.
 * add and remove are synchronized; they start and stop the thread. The thread asks
 * UsageStatsManager every second for move-to-front events since its last poll. It passes each
 * event's package to ForegroundAppTracker and its class name to ActivityWatcher, so the newest
 * event wins.
 */
package com.lf.mm.control.task.tool;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.lf.mm.control.task.model.TaskStep;

import java.util.HashSet;
import java.util.Set;

/**
 * While steps that need it run, reads once a second which app and activity came to the front
 * (usage events, API 21+, needs usage access) into ForegroundAppTracker and ActivityWatcher.
 */
public final class TaskMonitor implements Runnable {

    private static TaskMonitor instance;
    private final Context context;
    /**
     * Each key is the package name and step id joined with no separator, e.g. package a.b with
     * step 1 gives a.b1. Adding the same step twice stores one key, and a single remove clears it.
     */
    private final Set steps = new HashSet();
    private Thread thread;

    private TaskMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new TaskMonitor(context);
        }
        return instance;
    }

    public final synchronized void add(TaskStep step) {
        steps.add(step.getPackageName() + step.getStepId());
        // Below Lollipop no thread is created, so this class never updates the trackers there.
        if (thread == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            thread = new Thread(this, "task-monitor");
            thread.start();
        }
    }

    public final synchronized void remove(TaskStep step) {
        steps.remove(step.getPackageName() + step.getStepId());
        if (steps.isEmpty() && thread != null) {
            // The interrupt either breaks the sleep, which returns, or ends the loop at its next
            // check. Clearing the field lets a later add start a fresh thread.
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public final void run() {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // The first query reaches 10 seconds back, so a move to the front just before the thread
        // started is still seen.
        long last = System.currentTimeMillis() - 10000;
        while (!Thread.currentThread().isInterrupted() && usm != null) {
            long now = System.currentTimeMillis();
            UsageEvents events = usm.queryEvents(last, now);
            UsageEvents.Event e = new UsageEvents.Event();
            while (events != null && events.getNextEvent(e)) {
                if (e.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    ForegroundAppTracker.getInstance().setForegroundPackage(e.getPackageName());
                    ActivityWatcher.getInstance().setTopActivity(e.getClassName());
                }
            }
            // The next window starts where this one ended, so consecutive queries do not overlap.
            last = now;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }
}
