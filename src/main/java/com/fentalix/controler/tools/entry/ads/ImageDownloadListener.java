/*
 * Broadcasts ACTION_IMAGE_LOADED once an image that AdController.prepareImage queued has
 * downloaded successfully. The broadcast carries the image index and the ad id.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.InputStream;

final class ImageDownloadListener implements DownloadListener {
    private final int            imageType;
    private AdController controller;

    ImageDownloadListener(AdController adController, int n) {
        this.controller = adController;
        this.imageType = n;
    }

    @Override
    public final void onDownloadOver(int errorCode, DownloadTask task, InputStream checkData) {
        if (-3 == errorCode) {
            Intent intent = new Intent(AdController.ACTION_IMAGE_LOADED);
            intent.putExtra("image_type", this.imageType);
            // Recovers the ad id from the task id, which has the form adId_index. For example,
            // "A12_2" gives "A12". If the ad id itself contains an underscore, only its first
            // segment is sent.
            intent.putExtra("", task.mId.toString().split("_")[0]);
            this.controller.context.sendBroadcast(intent);
        }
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
