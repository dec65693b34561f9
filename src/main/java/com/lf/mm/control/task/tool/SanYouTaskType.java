/*
 * Turns the offer wall's ad list into the app's TaskInfo model, and tells from the public
 * Downloads folder whether an ad's APK is already there. loadAds runs the SDK query on a new
 * background thread and builds every task there. It then posts to the main looper, so applyTasks
 * and then the callback both run on the UI thread, in that order.
 */
package com.lf.mm.control.task.tool;

import aga.fdf.grd.os.df.AppSummaryObject;
import aga.fdf.grd.os.df.DiyOfferWallManager;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Platform type of 三有 (SanYou wall) download tasks; TaskDownload picks its download route by it.
 * Its tasks are the wall's ads: one download step each, whose extra is the SDK's ad object.
 */
public final class SanYouTaskType extends BaseTaskTuis {

    public SanYouTaskType(Context context) {
        super(context);
    }

    /** -3 when the wall already downloaded the step's APK (Downloads/<package>.apk), else 0. */
    public static int getState(TaskStep step) {
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), step.getPackageName() + ".apk");
        // File.length() is 0 both for a missing file and for an empty one, so either counts as not
        // downloaded. For example, step package a.b with a 2048-byte Downloads/a.b.apk gives -3.
        return apk.length() > 0 ? -3 : 0;
    }

    @Override
    public final void loadAds(final Context context, final IncomeCallback callback) {
        new Thread() {
            @Override
            public void run() {
                final List tasks = new ArrayList();
                for (AppSummaryObject ad : DiyOfferWallManager.getInstance(context).getOfferWallAdList(1, 20)) {
                    TaskInfo info = new TaskInfo();
                    // Prefixing turns ad id 42 into task id sanyou_42.
                    info.setId("sanyou_" + ad.getAdId());
                    info.setTitle(ad.getAppName());
                    info.setIcon(ad.getIconUrl());
                    info.setPackageName(ad.getPackageName());
                    // Points are divided by 100.0 to give money, so 150 points become 1.5.
                    info.setMoney(ad.getPoints() / 100.0);
                    info.setType(1);
                    info.setOwner(SanYouTaskType.this);
                    TaskStep step = new TaskStep();
                    step.setStepId("1");
                    step.setTypeCode("10");
                    step.setName(ad.getAppName());
                    step.setPackageName(ad.getPackageName());
                    step.setMoneyText("" + info.getReward());
                    // The raw AppSummaryObject is stored as the step's extra, so code reading the
                    // extra must cast it back to that type.
                    step.setExtra(ad);
                    step.setTask(info);
                    List steps = new ArrayList();
                    steps.add(step);
                    info.setSteps(steps);
                    tasks.add(info);
                }
                // The list is complete before the post, and the worker thread never touches it
                // afterwards. applyTasks and onSuccess then run on the UI thread, one after the
                // other.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        applyTasks(tasks);
                        callback.onSuccess(Boolean.TRUE);
                    }
                });
            }
        }.start();
    }

    @Override
    public final String getName() {
        return "三有";
    }
}
