/*
 * Drives one ad's display and APK download on behalf of a single process-wide instance.
 * setAdManager must be called first, because it supplies the AdInfo and the ad directory that
 * every other method reads. prepareImage either broadcasts ACTION_IMAGE_LOADED at once or queues a
 * download, and ImageDownloadListener broadcasts the same action when that download finishes.
 * loadImage then decodes the cached file. startApkDownload hands an ApkDownloadListener to the
 * manager, and that listener writes download progress or a status code into state and broadcasts
 * the matching APK action.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Random;

public final class AdController {
    public static String ACTION_APK_FAIL      = "com.fentalix.controler.tools.entry.ads.apk_fail";
    public static String ACTION_APK_FINISH    = "com.fentalix.controler.tools.entry.ads.apk_finish";
    public static String ACTION_APK_PROGRESS  = "com.fentalix.controler.tools.entry.ads.apk_progress";
    public static String ACTION_APK_START     = "com.fentalix.controler.tools.entry.ads.apk_start";

    private static AdController instance;

    /**
     * Holds the download progress while it is non-negative. Negative values are codes that
     * ApkDownloadListener writes: -1 means reset or cancelled, -2 means failed and -3 means
     * finished.
     */
    int                 state;
    AdInfo              info;
    AdManager           manager;
    Context             context;
    public static String ACTION_ADINFO_LOADED = "com.fentalix.controler.tools.entry.ads.adinfo_loaded";

    public static String ACTION_IMAGE_LOADED  = "com.fentalix.controler.tools.entry.ads.image_loaded";
    public static String ACTION_NO_NET        = "com.fentalix.controler.tools.entry.ads.nonet";

    private AdController(Context context) {
        // Keeps the application context rather than the caller's context, so the singleton does
        // not pin an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Creates the instance only on the first call. Later calls ignore their context argument.
     */
    public static AdController getInstance(Context context) {
        if (instance == null) {
            instance = new AdController(context);
        }
        return instance;
    }

    /**
     * Builds the same file name that prepareImage downloads to. Index 0 is the icon, 1 the poster,
     * and 2 and 3 are the first and second image URLs. The file is only found if adId is the
     * encoded string that prepareImage returned for the same index. For any other index the path
     * stays null.
     */
    public final Bitmap loadImage(int index, String adId) {
        String path = null;
        if (this.info != null) {
            String adDir = this.manager.getAdFile().getParent();
            switch (index) {
                case 0: {
                    path = adDir + "/icon_" + adId;
                    break;
                }
                case 2: {
                    // Indexes 2 and 3 only get a path when the ad lists at least one or two image
                    // URLs.
                    if (this.info.getImageUrls().size() > 0) {
                        path = adDir + "/img_1_" + adId;
                    }
                    break;
                }
                case 3: {
                    if (this.info.getImageUrls().size() > 1) {
                        path = adDir + "/img_2_" + adId;
                    }
                    break;
                }
                case 1: {
                    path = adDir + "/poster_" + adId;
                    break;
                }
            }
        }
        return new SoftReference<Bitmap>(BitmapFactory.decodeFile(path)).get();
    }

    public final String getAdId() {
        return this.info == null ? null : this.info.getAdId();
    }

    /** The manager whose ad this controller shows, after its requestAd answered. */
    public final void setAdManager(AdManager manager) {
        this.manager = manager;
        this.info = manager.getAdInfo();
        // Resets the download state for the newly set ad, so progress left over from a previous ad
        // is not reported.
        this.state = -1;
    }

    /**
     * Returns the URL-encoded image URL, which serves as the cache file suffix. It stays null when
     * there is no ad info or the index has no image, and in that case nothing is broadcast or
     * downloaded.
     */
    public final String prepareImage(int n) {
        String path = null;
        String url = null;
        String encodeUrl = null;
        if (this.info != null) {
            String parent = this.manager.getAdFile().getParent();
            switch (n) {
                case 0: {
                    encodeUrl = Uri.encode(this.info.getIconUrl());
                    path = parent + "/icon_" + encodeUrl;
                    url = this.info.getIconUrl();
                    break;
                }
                case 2: {
                    if (this.info.getImageUrls().size() > 0) {
                        url = this.info.getImageUrls().get(0);
                        encodeUrl = Uri.encode(url);
                        path = parent + "/img_1_" + encodeUrl;
                        break;
                    }
                    break;
                }
                case 3: {
                    if (this.info.getImageUrls().size() > 1) {
                        url = this.info.getImageUrls().get(1);
                        encodeUrl = Uri.encode(url);
                        path = parent + "/img_2_" + encodeUrl;
                        break;
                    }
                    break;
                }
                case 1: {
                    encodeUrl = Uri.encode(this.info.getPosterUrl());
                    path = parent + "/poster_" + encodeUrl;
                    url = this.info.getPosterUrl();
                    break;
                }
            }
            if (path != null) {
                // A file already on disk counts as loaded, so listeners are told straight away
                // without a new download.
                if (new File(path).exists()) {
                    Intent intent = new Intent(AdController.ACTION_IMAGE_LOADED);
                    intent.putExtra("image_type", n);
                    intent.putExtra("", getAdId());
                    this.context.sendBroadcast(intent);
                }
                else {
                    DownloadTask task = new DownloadTask();
                    // The task id is the ad id plus "_" plus the index. ImageDownloadListener
                    // splits this id on "_" to recover the ad id.
                    task.mId = getAdId() + "_" + n;
                    task.mIsSimple = true;
                    task.mPath = path;
                    task.mUrl = url;
                    DownloadCenter.getInstance(this.context).start(task, new ImageDownloadListener(this, n));
                }
            }
        }
        return encodeUrl;
    }

    public final void broadcastNoNetwork() {
        // The broadcast is sent only when there is no connection. When online, nothing is sent.
        if (!NetWorkManager.getInstance(this.context).isConnect()) {
            this.context.sendBroadcast(new Intent(AdController.ACTION_NO_NET));
        }
    }

    public final AdInfo getAdInfo() {
        return this.info;
    }

    public final boolean isInstalled() {
        if (this.info != null) {
            return ApkUtil.isInstall(this.context, this.info.getPackageName());
        }
        return false;
    }

    public final void startApkDownload() {
        // The request is ignored without ad info or an ad id. When offline, the method only
        // broadcasts ACTION_APK_FAIL and never contacts the manager.
        if (this.info != null && this.info.getAdId() != null) {
            if (!NetWorkManager.getInstance(this.context).isConnect()) {
                this.context.sendBroadcast(new Intent(AdController.ACTION_APK_FAIL));
            }
            else {
                this.manager.startDownload(new ApkDownloadListener(this));
            }
        }
    }

    public final int getDownloadState() {
        return this.state;
    }

    /**
     * Requires setAdManager to have been called first, because manager is dereferenced directly.
     */
    public final void cancelApkDownload() {
        this.manager.cancelDownload();
    }

    // A random suffix makes the broadcast actions unique to this process
    static {
        String random = String.valueOf(new Random().nextLong());
        AdController.ACTION_ADINFO_LOADED = AdController.ACTION_ADINFO_LOADED + random;
        AdController.ACTION_IMAGE_LOADED = AdController.ACTION_IMAGE_LOADED + random;
        AdController.ACTION_APK_PROGRESS = AdController.ACTION_APK_PROGRESS + random;
        AdController.ACTION_APK_START = AdController.ACTION_APK_START + random;
        AdController.ACTION_APK_FINISH = AdController.ACTION_APK_FINISH + random;
        AdController.ACTION_APK_FAIL = AdController.ACTION_APK_FAIL + random;
        AdController.ACTION_NO_NET = AdController.ACTION_NO_NET + random;
    }
}
