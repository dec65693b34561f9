/*
 * Turns a finished ad-info download into an AdInfo and reports it through the AdCallback that
 * AdManager.requestAd passed in. On failure it records an analytics event that notes whether wifi
 * or mobile data was in use. A downloaded file that parses to nothing is deleted. The callback
 * gets null info whenever parsing yields no ad.
 */
package com.fentalix.controler.tools.entry.ads;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.tools.datacollect.DataCollect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

final class AdInfoDownloadListener implements DownloadListener {
    private AdManager    manager;
    private final AdCallback callback;

    AdInfoDownloadListener(AdManager adManager, AdCallback adCallback) {
        this.manager = adManager;
        this.callback = adCallback;
    }

    @Override
    public final void onDownloadOver(int errorCode, DownloadTask task, InputStream checkData) {
        AdInfo info = null;
        // -3 is treated as success, matching the other listeners. Any other code counts as a
        // failed fetch.
        if (-3 != errorCode) {
            String version = "wifi";
            // A wifi signal of zero or below is logged as mobile, so the failure event ends in
            // either "wifi" or "mobile".
            if (NetWorkManager.getInstance(this.manager.appContext).getWifiSignal() <= 0) {
                version = "mobile";
            }
            DataCollect.getInstance(this.manager.appContext).addEvent(this.manager.category,(String) task.mTag, "getadinfofail_" + version);
        }
        else {
            try {
                List list = MoneyUtil.parseList(new FileInputStream(task.mPath));
                if (list != null && list.size() != 0) {
                    info = (AdInfo) list.get(0);
                    DataCollect.getInstance(this.manager.appContext).addEvent(this.manager.category, (String) task.mTag, "getadinfo_success");
                }
                else {
                    // Deleting the empty or unparseable file stops AdManager.requestAd from
                    // treating it as a fresh cache on the next call.
                    new File(task.mPath).delete();
                    DataCollect.getInstance(this.manager.appContext).addEvent(this.manager.category, (String) task.mTag, "getadinfofail_fileerr");
                }
            } catch (FileNotFoundException e) {
                // A missing file leaves info null, so the callback still runs and reports no ad.
                e.printStackTrace();
            }
        }
        this.callback.onResult(info, this.manager);
    }

    @Override
    public final void onDownloadPause(DownloadTask task) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask task, int n) {
    }

    @Override
    public final void onDownloadStart(DownloadTask task) {
    }
}
