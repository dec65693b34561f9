/*
 * Ignores every download event it receives; the TaskWeb passed in is not kept.
 */
package com.lf.mm.control.task;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.InputStream;

final class NoopDownloadListener implements DownloadListener {
    NoopDownloadListener(TaskWeb web) {
    }

    public final void onDownloadOver(int status, DownloadTask task, InputStream stream) {
    }

    public final void onDownloadPause(DownloadTask task) {
    }

    public final void onDownloadRefresh(DownloadTask task, int progress) {
    }

    public final void onDownloadStart(DownloadTask task) {
    }
}
