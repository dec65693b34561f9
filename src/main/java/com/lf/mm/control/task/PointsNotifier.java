/*
 * Receives point notices from the SDK and only writes a fixed log line at error level; the task
 * passed in is not kept.
 */
package com.lf.mm.control.task;

import android.util.Log;

import com.datouniao.AdPublisher.ReceiveNotifier;

final class PointsNotifier implements ReceiveNotifier {

    PointsNotifier(DatouniaoTask task) {

    }

    public final void GetReceiveResponse(String response, float amount, float balance, String result, String extra) {
        Log.e("demo test", "获得积分通知");
    }
}
