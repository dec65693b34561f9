/*
 * Manages one ad, identified by adId, and caches that ad's info file at the entry root under
 * .entrydata/.ad/<adId>/<adId>. requestAd serves this file when it is fresh or when the device is
 * offline. Otherwise it downloads the file and lets AdInfoDownloadListener parse it. getAdInfo
 * re-parses the file on every call. startDownload fetches the ad's APK and registers this object
 * as the downloader listener. Each download event is then logged to DataCollect and forwarded to
 * the caller's listener. onInstall records the installed package under "package:<name>", which is
 * the key JustListenAdUninstall later looks up.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.MyEncryption;
import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.ApkDownloadManager;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.tools.datacollect.DataCollect;
import com.fentalix.controler.tools.entry.EntryPaths;
import com.fentalix.tool.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

public final class AdManager implements MultiFunDownload.MultiDownloadListener {
    /**
     * Sets the cache lifetime to 86,400,000 ms, which is 24 hours.
     */
    private static long             cacheTimeMs = 86400000;

    private MultiFunDownload        downloader;
    Context                         appContext;
    private boolean                 showNotification;
    private DownloadListener        listener;
    private String                  adId;
    String                          category;

    public AdManager(Context appContext) {
        this.showNotification = true;
        this.appContext = appContext;
        this.category = appContext.getString(R.string(appContext, "module_ggtj"));
    }

    /**
     * The caller's listener is stored before start, so no early event can reach a null listener.
     * When there is no ad info, nothing starts and the previous downloader, possibly null, is
     * returned.
     */
    public final MultiFunDownload startDownload(DownloadListener listener) {
        this.listener = listener;
        AdInfo info = getAdInfo();
        if (info != null) {
            this.downloader = ApkDownloadManager.getInstance(this.appContext).create(info.getApkUrl());
            this.downloader.setShowNotification(this.showNotification);
            this.downloader.setDownloadListener(this);
            this.downloader.start();
        }
        return this.downloader;
    }

    public final AdInfo getAdInfo() {
        // Depends on adId having been set through setAdId or requestAd.
        String adDir = new EntryPaths().getEntryRoot(this.appContext) + "/.entrydata/.ad/" + this.adId;
        File file = new File(adDir + "/" + this.adId);
        try {
            List list = MoneyUtil.parseList(new FileInputStream(file));
            return (AdInfo) list.get(0);
        } catch (FileNotFoundException e) {
            // Returns null only when the cache file does not exist.
            return null;
        }
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final void requestAd(String adId, AdCallback callback) {
        DataCollect.getInstance(this.appContext).addEvent(this.category, adId, "getadinfo");
        this.adId = adId;
        File file = this.getAdFile();
        // The cached ad info is used while it is younger than a day, or when offline
        boolean isFresh = file.exists() && file.lastModified() + cacheTimeMs > System.currentTimeMillis();
        // Example: a file written 10 hours ago satisfies lastModified + 86,400,000 > now, so it is
        // served from cache. A file 30 hours old is refetched when online. The callback runs
        // synchronously in the cached case and from the download listener otherwise.
        if (isFresh || file.exists() && !NetWorkManager.getInstance(this.appContext).isConnect()) {
           callback.onResult(this.getAdInfo(), this);
        }
        else {
            DownloadTask task = new DownloadTask();
            task.mIsSimple = true;
            task.mId = "DaHandle:" + adId;
            task.mTag = adId;
            task.mUrl = "http://203.0.113.10/EntranceReturn/getAd.xml?id=" + URLEncoder.encode(adId);
            // The download writes straight to the cache path, so a successful fetch refreshes the
            // file that getAdInfo reads.
            task.mPath = this.getAdFile().toString();
            DownloadCenter.getInstance(this.appContext).start(task, new AdInfoDownloadListener(this, callback));
        }
    }

    public final boolean isApkDownloaded() {
        if (this.adId != null) {
            AdInfo info = this.getAdInfo();
            if (info != null) {
                // The APK is stored under its URL's MD5 hash, so the same APK URL always maps to
                // the same file.
                String filePath = new EntryPaths().getApkDir(this.appContext) + File.separator +
                        MyEncryption.genMD5(info.getApkUrl()) + ".apk";
                return ApkUtil.isComplete(this.appContext, filePath);
            }
        }
        return false;
    }

    public final void installApk() {
        AdInfo info;
        if (this.adId != null && (info = this.getAdInfo()) != null) {
            String filePath = new EntryPaths().getApkDir(this.appContext) + File.separator +
                    MyEncryption.genMD5(info.getApkUrl()) + ".apk";
            // The install is reported only when the file is complete and the device is connected.
            // The install call itself runs in either case.
            if (ApkUtil.isComplete(this.appContext, filePath) && NetWorkManager.getInstance(this.appContext).isConnect()) {
                DataCollect.getInstance(this.appContext).adInstall(info.getAdId(), info.getPackageName());
            }
            ApkUtil.install(this.appContext, filePath);
        }
    }

    protected final File getAdFile() {
        String adDir = new EntryPaths().getEntryRoot(this.appContext) + "/.entrydata/.ad/" + this.adId;
        return new File(adDir + "/" + this.adId);
    }

    public final void cancelDownload() {
        if (this.downloader != null) {
            this.downloader.cancel();
        }
    }

    @Override
    public final void onDownloadOver(int errorNum, DownloadTask task, InputStream checkData) {
        // Only the -3 success code logs "downover". Every code is still forwarded to the caller's
        // listener.
        if (errorNum == -3) {
            DataCollect.getInstance(this.appContext).onceEvent(this.category, this.adId, "downover");
            DataCollect.getInstance(this.appContext).justAddSelfDCBugIsDeprecated("", this.adId + "");
        }
        if (this.listener != null) {
            this.listener.onDownloadOver(errorNum, task, checkData);
        }
    }

    @Override
    public final void onDownloadPause(DownloadTask task) {
        if (this.listener != null) {
            this.listener.onDownloadPause(task);
        }
    }

    @Override
    public final void onDownloadRefresh(DownloadTask task, int n) {
        if (this.listener != null) {
            this.listener.onDownloadRefresh(task, n);
        }
    }

    @Override
    public final void onDownloadStart(DownloadTask task) {
        DataCollect.getInstance(this.appContext).onceEvent(this.category, this.adId, "downstart");
        DataCollect.getInstance(this.appContext).justAddSelfDCBugIsDeprecated("", this.adId + "");
        if (this.listener != null) {
            this.listener.onDownloadStart(task);
        }
    }

    @Override
    public final void onInstall(DownloadTask task) {
        DataCollect.getInstance(this.appContext).onceEvent(this.category, this.adId, "downinstalled");
        DataCollect.getInstance(this.appContext).justAddSelfDCBugIsDeprecated("", this.adId + "");
        // The installation log maps "package:<name>" to this adId, which matches the data string
        // Android sends with a package-removed broadcast.
        AdInfo info = this.getAdInfo();
        String packageName = info.getPackageName();
        SharedPreferences sp = this.appContext.getSharedPreferences("lf_myad_installation_log", Context.MODE_PRIVATE);
        sp.edit().putString("package:" + packageName, this.adId).commit();
        // Re-reads the ad info before reporting, and reports only when a connection exists.
        if (NetWorkManager.getInstance(this.appContext).isConnect() && (info = this.getAdInfo()) != null) {
            DataCollect.getInstance(this.appContext).adInstall(info.getAdId(), info.getPackageName());
        }
    }

    @Override
    public final void onStartActivity(DownloadTask task) {
        DataCollect.getInstance(this.appContext).onceEvent(this.appContext.getString(R.string(this.appContext, "module_ggjh")),
                this.adId, "");
    }
}
