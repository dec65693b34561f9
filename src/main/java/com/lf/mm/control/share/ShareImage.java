/*
 * UMImage subclass that also keeps a PNG copy of the image in a ".share_image" folder under the
 * app's external files directory. A resource image is decoded and written synchronously in the
 * constructor. A URL image is downloaded in the background through DownloadCenter, but only when
 * its cache file does not exist yet, and ImageDownloadListener deletes the file if the download
 * fails.
 */
package com.lf.mm.control.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class ShareImage extends UMImage {

    /**
     * 缓存图片
     */
    private File cacheFile;

    // 通过资源加载图片
    public ShareImage(Context context, int resource) {
        super(context, resource);

        // 构建 图片缓存指针
        cacheFile = new File(getCacheDirectory(context), resource + ".png");
        File parent = cacheFile.getParentFile();
        parent.mkdirs();
        // 缓存图片到本地
        try {
            // Runs on the calling thread on every construction, overwriting any earlier file for
            // this resource. Only FileNotFoundException is caught.
            BitmapFactory.decodeResource(context.getResources(), resource).
                    compress(Bitmap.CompressFormat.PNG, 75, new FileOutputStream(cacheFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    // 通过网络加载图片
    public ShareImage(Context context, String url) {
        super(context, url);

        // 构建 图片缓存指针
        cacheFile = new File(getCacheDirectory(context), com.lf.view.tools.imagecache.FileNameGenerator.generator(url) + ".png");
        File parent = cacheFile.getParentFile();
        parent.mkdirs();

        // 后台缓存图片到本地
        DownloadTask task = new DownloadTask();
        // Both mId and mTag come from the current time in milliseconds.
        task.mId = System.currentTimeMillis();
        task.mPath = cacheFile.getAbsolutePath();
        task.mTag = System.currentTimeMillis();
        task.mUrl = url;

        // The download starts only when no cached file exists; together with the listener's delete
        // on failure, a failed download is retried the next time.
        if (!cacheFile.exists())
            DownloadCenter.getInstance(context).start(task, new ImageDownloadListener(this));
    }

    private static File getCacheDirectory(Context context){
        // mkdirs is also called on the parent in each constructor, so the folder exists before a
        // file is written.
        File cacheDirectory = new File(context.getExternalFilesDir(null) + File.separator + ".share_image");
        cacheDirectory.mkdirs();
        return cacheDirectory;
    }

}
