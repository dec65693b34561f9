/*
 * Relays notifications from selected other apps to the screen saver. checkIsAssist tells whether
 * the system has this package enabled as a notification listener. When bound, the service
 * registers itself with NotifyHelper. For each posted notification it checks the sender against
 * NotifyHelper's package list and a user switch, builds "title: text" and hands it to
 * NotifyDispatcher.
 */
package com.fentalix.screensaver.controler.content;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings.Secure;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.lf.view.tools.settings.Settings;

@SuppressLint("NewApi")
public class HighVersionNotifyCenter extends NotificationListenerService {

    /**
     * 检测该App的通知权限是否开启
     */
    public static boolean checkIsAssist(Context context) {
        boolean isAssist = false;
        String pkgName = context.getPackageName();
        // The secure setting holds the enabled listeners as flattened component names joined by
        // colons. Any entry whose package equals this app's package makes the result true, and an
        // empty or missing setting gives false.
        final String flat = Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName
                        .unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        isAssist = true;
                        break;
                    }
                }
            }
        }
        return isAssist;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Hands this service to NotifyHelper before the framework binding goes ahead.
        NotifyHelper.onListenerBind(this);
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notification extras are read below, which needs KITKAT or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        String unNotitype = NotifyHelper.getNotifyPackages(this);
        int unNotiIndex = -1;
        // A plain substring search for the sender's package name in the configured package string,
        // not a list lookup.
        unNotiIndex = unNotitype.lastIndexOf(sbn.getPackageName().toString());
        if (getPackageName().equals(sbn.getPackageName().toString())) {// 忽略本应用自己的通知
            unNotiIndex = -1;
        }
        if (unNotiIndex != -1) {
            // A sender that the package manager cannot resolve is dropped once its stack trace is
            // printed.
            ApplicationInfo packageInfo = null;
            try {
                packageInfo = this.getPackageManager().getApplicationInfo(
                        sbn.getPackageName().toString(),
                        0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                Settings settings = Settings.getInstance(this);
                if (settings
                        .getBooleanSettingValue("help_function_selector_switcher")) {
                    // Joining with "" turns a missing title into the text "null", so title is
                    // never null here.
                    String title = "" + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
                    String tempTitle;
                    // Text from the first "(" to the last ")" is cut out and a full-width colon is
                    // added, so "Group (3)" becomes "Group ：". Titles without both brackets get an
                    // ASCII colon instead.
                    if (title != null && title.contains("(") && title.contains(")")) {
                        tempTitle = title.substring(0, title.indexOf("("))
                                + title.substring(title.lastIndexOf(")") + 1)
                                + "：";
                    } else {
                        tempTitle = title + ":";
                    }
                    String tempContent = tempTitle + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
                    tempContent = NotifyHelper.formatContent(tempContent, this);
                    NotifyDispatcher.getInstance(this).dispatch("screen_saver_software_notice",
                            packageInfo, tempContent);
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
