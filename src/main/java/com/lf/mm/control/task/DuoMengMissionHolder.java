package com.lf.mm.control.task;

import android.content.Context;

import cn.dow.android.DOW;

import com.lf.mm.control.task.model.TaskStep;

public final class DuoMengMissionHolder {
    private static DuoMengMissionHolder instance;
    TaskStepCallback callback;
    Context context;
    TaskStep task;

    private DuoMengMissionHolder(Context ctx) {
        context = ctx;
        DOW.getInstance(context).addMissionListener(context, new SignDataListener(this));
    }

    public static DuoMengMissionHolder getInstance(Context ctx) {
        if (instance == null) {
            instance = new DuoMengMissionHolder(ctx);
        }
        return instance;
    }


    public final void setTask(TaskStep task) {
        this.task = task;
    }

    public final void setCallback(TaskStepCallback cb) {
        callback = cb;
    }
}
