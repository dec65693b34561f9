/*
 * Turns the APK download events that AdManager forwards into AdController's download state and APK
 * broadcasts. Only events whose URL matches the current ad's APK URL change the state. This keeps
 * a download from an earlier ad from overwriting the state of the ad now shown.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.InputStream;

final class ApkDownloadListener implements DownloadListener {
    private AdController controller;

    ApkDownloadListener(AdController adController) {
        this.controller = adController;
    }

    @Override
    public final void onDownloadOver(int errorCode, DownloadTask task, InputStream checkData) {
        if (this.controller.info != null) {
            // Synchronizes on the AdInfo, so state updates from concurrent completions are applied
            // one at a time.
            synchronized (this.controller.info) {
                if (errorCode != -3) {
                    // Codes -5 and -4 set the failed state -2 and always broadcast failure, even
                    // when the URL does not match. Code -7 resets the state to -1 without any
                    // broadcast. Other failure codes change nothing.
                    if (errorCode == -5 || errorCode == -4) {
                        if (task.mUrl.equals(this.controller.info.getApkUrl())) {
                            this.controller.state = -2;
                        }
                        this.controller.context.sendBroadcast(new Intent(AdController.ACTION_APK_FAIL));
                    }
                    else if(-7 == errorCode) {
                        if (task.mUrl.equals(this.controller.info.getApkUrl())) {
                            this.controller.state = -1;
                        }
                    }
                }
                else if (task.mUrl.equals(this.controller.info.getApkUrl())) {
                    this.controller.state = -3;
                    this.controller.context.sendBroadcast(new Intent(AdController.ACTION_APK_FINISH));
                }
            }
        }
        else {
            // With no ad info there is nothing to compare against, so the state simply resets to
            // -1.
            this.controller.state = -1;
        }
    }

    @Override
    public final void onDownloadPause(DownloadTask task) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask task, int n) {
        if (task.mUrl.equals(this.controller.info.getApkUrl())) {
            // The progress value n is stored as the state and also sent as the "progress" extra.
            // For example, n = 40 makes getDownloadState return 40.
            this.controller.state = n;
            Intent intent = new Intent(AdController.ACTION_APK_PROGRESS);
            intent.putExtra("progress", n);
            this.controller.context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onDownloadStart(DownloadTask task) {
        this.controller.context.sendBroadcast(new Intent(AdController.ACTION_APK_START));
    }
}
