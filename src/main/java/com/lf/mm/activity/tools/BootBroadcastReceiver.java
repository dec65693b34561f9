/*
 * A broadcast receiver whose empty onReceive does nothing with any intent it receives.
 */
package com.lf.mm.activity.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
