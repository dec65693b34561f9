/*
 * Runs on the wall's main handler after OpenWallCallback succeeds: logs an analytics event for
 * opening the wall, then shows the SDK's offers screen with the wall's context.
 */
package com.lf.mm.control.task;

import com.lfwx.tools.AppConnect;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class OpenOffersTask implements Runnable {
    private OpenWallCallback owner;

    OpenOffersTask(OpenWallCallback callback) {
        this.owner = callback;
    }

    public final void run() {
        MobclickAgent.onEvent(owner.wall.context,
                owner.wall.context.getString(R.string(owner.wall.context, "open_integral_wall")), "");
        AppConnect.getInstance(owner.wall.context).showOffers(owner.wall.context);
    }
}
