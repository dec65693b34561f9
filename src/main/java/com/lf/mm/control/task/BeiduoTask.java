/*
 * Wraps an offer-wall SDK as a task: the constructor registers app credentials from string
 * resources and the current user id, and onStart shows the wall, while onStop and setCallback do
 * nothing.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.bb.dd.BeiduoPlatform;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;

public final class BeiduoTask extends AbstractTask {
    public BeiduoTask(Context context) {
        super(context);
        BeiduoPlatform.setAppId(context, context.getResources().getString(R.string(context, "")),
            context.getResources().getString(R.string(context, "")));
        BeiduoPlatform.setUserId(UserManager.getInstance(context).getUser().getUserId());
    }

    /**
     * Compares the "platform" extra of the step's action intent with a fixed value. Any exception
     * along the chain, such as a missing action or intent, yields false.
     */
    public static boolean isFromPlatform(TaskStep taskStep) {
        boolean ret = false;
        try {
            if ("".equals(taskStep.getAction().getIntent().getStringExtra("platform"))) {
                ret = true;
            }
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * Reports whether a class loads under the given name; only ClassNotFoundException is caught.
     */
    public static boolean isSdkPresent() {
        boolean exists = false;
        try {
            Class.forName("");
            exists = true;
        } catch (ClassNotFoundException ignored) {
        }
        return exists;
    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onStart(Context ctx) {
        BeiduoPlatform.showOfferWall(ctx);
    }

    @Override
    public final void setCallback(TaskStepCallback cb) {

    }
}
