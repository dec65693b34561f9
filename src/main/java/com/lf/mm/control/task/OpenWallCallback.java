/*
 * Opens the offer wall only after a preceding request succeeds, by posting OpenOffersTask to the
 * wall's main handler; a failure is ignored.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;

final class OpenWallCallback implements IncomeCallback {
    final TaskWapsWall wall;

    OpenWallCallback(TaskWapsWall wall) {
        this.wall = wall;
    }

    @Override
    public final void onFailure(int code, String message) {
    }

    @Override
    public final void onSuccess(Object result) {
        wall.mainHandler.post(new OpenOffersTask(this));
    }
}
