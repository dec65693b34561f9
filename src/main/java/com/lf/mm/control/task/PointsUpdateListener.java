/*
 * Refreshes the cached point total that later gains are measured against, then reports success to
 * the callback. A failed query reports failure with code 0 and the SDK's message.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lfwx.tools.UpdatePointsListener;

final class PointsUpdateListener implements UpdatePointsListener {
    private final IncomeCallback callback;

    PointsUpdateListener(TaskWapsWall wall, IncomeCallback cb) {
        this.callback = cb;
    }

    public final void getUpdatePoints(String key, int points) {
        TaskWapsWall.cachedPoints = points;
        callback.onSuccess(true);
    }

    public final void getUpdatePointsFailed(String message) {
        callback.onFailure(0, message);
    }
}
