/*
 * Reports a submitted sign-in or experience reward to the holder's callback, if one is set, and
 * sends analytics. On success, a type "10" task logs one experience event with the task name.
 * Other tasks log three sign events: status, name, and name joined to label with an underscore.
 * Failure passes the server message to the callback and logs nothing.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class SignResultCallback implements IncomeCallback {
    private SignDataListener owner;

    SignResultCallback(SignDataListener listener) {
        owner = listener;
    }

    @Override
    public final void onFailure(int code, String message) {
        if (owner.wall.callback != null) {
            owner.wall.callback.onTaskError(owner.wall.task, message);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        if (owner.wall.callback != null) {
            owner.wall.callback.onTaskComplete(owner.wall.task);
        }
        // This runs even when no callback is set, and wall.task must not be null here.
        if (owner.wall.task.getType().equals("10")) {
            MobclickAgent.onEvent(owner.wall.context, owner.wall.context.getString(R.string(owner.wall.context, "platform_exp")), owner.wall.task.getTaskInfo()
                    .getName());
        } else {
            MobclickAgent.onEvent(owner.wall.context, owner.wall.context.getString(R.string(owner.wall.context, "platform_sign_info")), "success");

            MobclickAgent.onEvent(owner.wall.context, owner.wall.context.getString(R.string(owner.wall.context, "platform_sign")), owner.wall.task.getTaskInfo().getName());

            MobclickAgent.onEvent(owner.wall.context, owner.wall.context.getString(R.string(owner.wall.context, "sign_name")), owner.wall.task.getTaskInfo().getName() + "_"
                    + owner.wall.task.getLabel());
        }
    }
}
