/*
 * After points are consumed, grants the reward to the wall under the most recently installed
 * package seen by the wall's package receiver, or under a generated placeholder package when none
 * was seen. Only a reply whose first value is 1 does anything, and errors are ignored.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import cn.dow.android.listener.DataListener;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class PointsResultListener implements DataListener {
  private final double amount;
  private final Context context;
  private PointsConsumeListener parent;
  PointsResultListener(PointsConsumeListener parent, Context context, double amount) {
    this.parent = parent;
    this.context = context;
    this.amount = amount;
  }
  
  @Override
  public final void onError(String message) {
  }

  @Override
  public final void onResponse(Object... values) {
    // values[0] must be an Integer; any code other than 1 leaves the reward ungranted.
    switch((Integer)values[0]) {
    case 1:
      final String pkg;
      final String name;
      final String version;
      // The last entry in packages is taken as the package the reward belongs to.
      if(TaskDuoMengWall.pkgReceiver != null && TaskDuoMengWall.pkgReceiver.packages.size() > 0) {
        pkg = (String) TaskDuoMengWall.pkgReceiver.packages.get(TaskDuoMengWall.pkgReceiver.packages.size() - 1);
        List<PackageInfo> packages = this.context.getPackageManager().getInstalledPackages(0);
        String name2 = "";
        String version2 = "1.0";
        if (packages != null) {
          // Only non-system installed packages are matched; if none matches, name stays empty and
          // version stays 1.0.
          for (int i = 0, n = packages.size(); i < n; ++i) {
            final PackageInfo packageInfo = packages.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
              if (packageInfo.packageName.equals(pkg)) {
                version2 = packageInfo.versionName;
                name2 = packageInfo.applicationInfo.loadLabel(this.context.getPackageManager()).toString();
                break;
              }
            }
          }
        }
        name = name2;
        version = version2;
        MoneyUtil.record(context, context.getString(R.string(context, "jh_name")), name);
        MobclickAgent.onEvent(context, context.getString(R.string(context, "")), pkg);
        MobclickAgent.onEvent(context, context.getString(R.string(context, "platform_jh")), "");
      } else {
        // Without a recorded install, the package id is a fixed prefix plus the current time in
        // milliseconds, so each grant gets a distinct id.
        pkg = "com.linghua.duomeng.sign_" + System.currentTimeMillis();
        name = "";
        version = "1.0";
      }
      // The amount is truncated before granting, so 30.7 is granted as 30.
      this.parent.wall.grantReward(this.context, pkg, name, version, (int)this.amount);
      break;
    }
  }
}
