/*
 * A download listener that ignores every event, including the finished stream. The CpcTaskTuis
 * passed in is not kept.
 */
package com.lf.mm.control.task.tool;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.InputStream;

final class NoopDownloadListener implements DownloadListener {

    NoopDownloadListener(CpcTaskTuis owner) {
    }

    @Override
    public final void onDownloadStart(DownloadTask t) {
    }

    @Override
    public final void onDownloadPause(DownloadTask t) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask t, int progress) {
    }

    @Override
    public final void onDownloadOver(int result, DownloadTask t, InputStream in) {
    }
}
