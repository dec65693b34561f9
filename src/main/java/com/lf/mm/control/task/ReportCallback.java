/*
 * Result of submitting an installed-app reward. Success or failure is posted to the wall's main
 * handler as ReportSuccessTask or ReportErrorTask, only when the wall has a listener. The failure
 * code and message are dropped.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;

final class ReportCallback implements IncomeCallback {
    final InstalledAppPointsListener owner;

    ReportCallback(InstalledAppPointsListener listener) {
        owner = listener;
    }

    @Override
    public final void onFailure(int code, String message) {
        if (owner.wall.listener != null) {
            owner.wall.mainHandler.post(new ReportErrorTask(this));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        if (owner.wall.listener != null) {
            owner.wall.mainHandler.post(new ReportSuccessTask(this));
        }
    }
}
