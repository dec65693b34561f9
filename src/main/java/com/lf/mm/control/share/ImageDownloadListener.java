/*
 * Download callback for share images that ignores start, pause and progress events. It only acts
 * when a download ends, deleting the target file unless the status code is -3. The ShareImage
 * passed to the constructor is not kept.
 */
package com.lf.mm.control.share;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.File;
import java.io.InputStream;

final class ImageDownloadListener implements DownloadListener {

    ImageDownloadListener(ShareImage image) {
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
    }

    @Override
    public void onDownloadPause(DownloadTask task) {
    }

    @Override
    public void onDownloadRefresh(DownloadTask task, int progress) {
    }

    @Override
    public void onDownloadOver(int statusCode, DownloadTask task, InputStream stream) {
        // 下载未成功时删除残留文件
        if (statusCode != -3) {
            // Removing the file matters because ShareImage skips the download whenever the cache
            // file exists. With the file gone, the next ShareImage for the same URL starts the
            // download again.
            File cacheFile = new File(task.mPath);
            cacheFile.delete();
        }
    }

}
