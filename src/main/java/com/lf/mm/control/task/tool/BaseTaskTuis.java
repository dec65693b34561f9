/*
 * Base class for task sources. It holds the Context and the published task list, which subclasses
 * replace through applyTasks. open only forwards to onTaskClick, which does nothing by default.
 * Subclasses can persist ads as one serialized file per package with saveAd and read them all back
 * with loadCachedAds.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskStep;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A source of tasks (the app's own list or an ad platform). loadAds fetches its ads and publishes
 * them as TaskInfo objects through applyTasks; getTasks returns the last published list.
 */
public abstract class BaseTaskTuis {

    private final Context context;
    private List tasks = new ArrayList();

    public BaseTaskTuis(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public void applyTasks(List tasks) {
        // null publishes an empty list, so getTasks never returns null. A given list is kept as
        // is, not copied.
        this.tasks = tasks == null ? new ArrayList() : tasks;
    }

    public final List getTasks() {
        return tasks;
    }

    /** Lower values are listed first. */
    public int getPriority() {
        return 0;
    }

    /** By default the source has no ad list of its own: its tasks come with the app's list. */
    public void loadAds(Context context, IncomeCallback callback) {
        if (callback != null) {
            // Answers at once with Boolean.TRUE; a null callback is allowed.
            callback.onSuccess(Boolean.TRUE);
        }
    }

    /** Whether the source can be used (its SDK is present). */
    public boolean isInstalled() {
        return true;
    }

    public void onTaskClick(TaskStep step) {
    }

    public abstract String getName();

    public final void open(TaskStep step) {
        onTaskClick(step);
    }

    /** The ads saved by saveAd in dir; an unreadable file is skipped. */
    final List loadCachedAds(File dir) {
        List ads = new ArrayList();
        File[] files = dir.listFiles();
        // listFiles returns null for a missing directory or a non-directory, which gives an empty
        // list. The order is whatever listFiles returns.
        for (int i = 0; files != null && i < files.length; i++) {
            try {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(files[i]));
                // Objects are added as read, whatever their class.
                ads.add(in.readObject());
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ads;
    }

    /** Saves the ad in dir under its package name. */
    final void saveAd(File dir, DianLeAd ad) {
        try {
            // The file is named after the package, so saving a second ad with the same package
            // replaces the earlier file.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, ad.getPackageName())));
            out.writeObject(ad);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
