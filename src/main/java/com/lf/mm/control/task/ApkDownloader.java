/*
 * Builds the local path for a downloaded APK in the shared Downloads directory; the class itself
 * only passes null arguments to the MultiFunDownload constructor.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.os.Environment;

import com.lf.view.tools.imagecache.FileNameGenerator;
import com.lf.controler.tools.download.MultiFunDownload;

import java.io.File;

public final class ApkDownloader extends MultiFunDownload {
  
  public static String getDownloadPath(Context context, String url) {
    String fileName;
    // A URL such as x/y/app.apk keeps its last path segment, giving app.apk; any other URL gets a
    // generated name with .apk appended.
    if(url.endsWith(".apk")) {
      fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
    } else {
      fileName = FileNameGenerator.generator(url) + ".apk";
    }
    File target = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    // Creates the Downloads directory if needed before the path is returned.
    target.mkdirs();
    return target + File.separator + fileName;
  }

  protected ApkDownloader() {
    super(null, null);
  }
}
