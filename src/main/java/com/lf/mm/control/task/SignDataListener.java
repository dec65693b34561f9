/*
 * Receives the result of a sign-in or experience request for a DuoMengMissionHolder. A response
 * with values submits the task's reward through MoneyManager, flagging type "10" tasks, and
 * SignResultCallback reports the outcome. An error only logs an analytics event, and only for
 * tasks that are not type "10".
 */
package com.lf.mm.control.task;

import cn.dow.android.listener.DataListener;

import com.lf.mm.control.money.MoneyManager;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class SignDataListener implements DataListener {
    DuoMengMissionHolder wall;

    SignDataListener(DuoMengMissionHolder wall) {
        this.wall = wall;
    }

    @Override
    public final void onError(String error) {
        // type "10" is an experience task, not a sign-in
        if (wall.task != null && !wall.task.getType().equals("10")) {
            MobclickAgent.onEvent(wall.context, wall.context.getString(R.string(wall.context, "platform_sign_info")), wall.task.getTaskInfo().getName() + "_fail_"
                    + error);
        }
    }

    @Override
    public final void onResponse(Object... values) {
        // A null values array submits nothing, so the holder's callback is never told.
        if (values != null) {
            MoneyManager.getInstance(wall.context).submitReward(wall.task, wall.task.getReward(), wall.task.getType().equals("10"), "", new SignResultCallback(this));
        }
    }
}
