/*
 * Runs on a new thread after the offer wall closes. It waits eight seconds, then asks the SDK for
 * the current points and hands the answer to a PointsRetryListener whose key is a fixed prefix
 * plus the current time.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lfwx.tools.AppConnect;

final class DelayedPointsQuery implements Runnable {
    private OffersCloseListener owner;
    private final Context context;

    DelayedPointsQuery(OffersCloseListener listener, Context ctx) {
        this.owner = listener;
        this.context = ctx;
    }

    public final void run() {
        try {
            // If interrupted, it prints the stack trace and still goes ahead with the query.
            Thread.sleep(8000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        AppConnect.getInstance(context).getPoints(new PointsRetryListener(owner.wall, context,
                "com.example.waps.sign_" + System.currentTimeMillis(), ""));
    }
}
