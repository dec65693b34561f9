/*
 * Receives the result of submitting a web step that has no need time. A failure posts WebErrorTask
 * with the server message. A success first records the open with MoneyUtil under the task id, then
 * posts TaskFinishRunnable. Both posts happen only while the TaskWeb has a listener.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.tool.R;

final class WebOpenCallback implements IncomeCallback {
    final TaskWeb web;

    WebOpenCallback(TaskWeb web) {
        this.web = web;
    }

    @Override
    public final void onFailure(int code, String message) {
        if (web.listener != null) {
            web.mainHandler.post(new WebErrorTask(this, message));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        MoneyUtil.record(web.context, web.context.getString(R.string(web.context, "webtask_open")), web.task.getTaskInfo().getId() + "");
        if (web.listener != null) {
            web.mainHandler.post(new TaskFinishRunnable(this));
        }
    }
}
