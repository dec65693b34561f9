/*
 * Wraps another offer-wall SDK as a task: the constructor builds an AppConfig from resource
 * strings, the user id, the context and a PointsNotifier, then keeps the AppConnect instance it
 * gets back. onStart opens the SDK's offer list, and onStop and setCallback do nothing.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.datouniao.AdPublisher.AppConfig;
import com.datouniao.AdPublisher.AppConnect;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;

public final class DatouniaoTask extends AbstractTask {
    private AppConnect client;

    public DatouniaoTask(Context context) {
        super(context);
        AppConfig config = new AppConfig();
        String appId = context.getResources().getString(R.string(context, ""));
        String secret = context.getResources().getString(R.string(context, ""));
        config.setAppID(appId);
        config.setSecretKey(secret);
        config.setClientUserID(UserManager.getInstance(context).getUser().getUserId());
        config.setCtx(context);
        // PointsNotifier only logs incoming point notices and credits nothing.
        config.setReceiveNotifier(new PointsNotifier(this));
        client = AppConnect.getInstance(config);
    }

    /**
     * Compares the "platform" extra of the step's action intent with a fixed value. Any exception
     * on the way, such as a null action or intent, gives false.
     */
    public static boolean isFromPlatform(TaskStep task) {
        boolean flag = false;
        try {
            if ("".equals(task.getAction().getIntent().getStringExtra("platform"))) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * True when the SDK's AppConfig class is on the classpath.
     */
    public static boolean isSdkPresent() {
        boolean flag = false;
        try {
            Class.forName("com.datouniao.AdPublisher.AppConfig");
            flag = true;
        } catch (ClassNotFoundException e) {
        }
        return flag;
    }


    @Override
    public final void onStop() {

    }

    @Override
    public final void onStart(Context context) {
        client.ShowAdsOffers();
    }

    @Override
    public final void setCallback(TaskStepCallback cb) {

    }
}
