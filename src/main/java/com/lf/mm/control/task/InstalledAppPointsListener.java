/*
 * Handles a points update for an app the user installed from the wall. It looks the package up
 * among installed apps to get its version and label, builds a placeholder task on the wall if
 * there is none, and submits a reward of amount hundredths through MoneyManager. The outcome of
 * that submission comes back through ReportCallback. A failed points query posts ReportFailureTask
 * to the wall's main handler, but only when a listener is set.
 */
package com.lf.mm.control.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.PlatformTaskType;
import com.lfwx.tools.UpdatePointsListener;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

final class InstalledAppPointsListener implements UpdatePointsListener {
    TaskWapsWall wall;
    private final String packageName;
    private final String label;
    /**
     * Reward in hundredths: it is divided by 100 and formatted with up to two decimals, so 150
     * becomes "1.5" and 100 becomes "1".
     */
    private final int amount;

    InstalledAppPointsListener(TaskWapsWall wall, String key, String desc, int amt) {
        this.wall = wall;
        this.packageName = key;
        this.label = desc;
        this.amount = amt;
    }

    public final void getUpdatePoints(String key, int points) {
        DecimalFormat df = new DecimalFormat("###.##");
        // Defaults that are kept when the package is not found among installed non-system apps.
        String version = "1.0";
        String appName = "";
        List<PackageInfo> installedApps = wall.context.getPackageManager().getInstalledPackages(0);
        // Nothing is submitted if the installed list is null or empty.
        if (installedApps != null && installedApps.size() != 0) {
            int count = installedApps.size();
            for (int i = 0; i < count; ++i) {
                PackageInfo pkgInfo = installedApps.get(i);
                // only a non-system app with the rewarded package counts
                if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && pkgInfo.packageName.equals(packageName)) {
                    version = pkgInfo.versionName;
                    appName = pkgInfo.applicationInfo.loadLabel(wall.context.getPackageManager()).toString();
                    break;
                }
            }
            String display;
            // A supplied label wins. Otherwise the installed app name is shown, and the name and
            // package are recorded and an analytics event is sent.
            if (label != null) {
                display = label;
            } else {
                display = appName;
                MoneyUtil.record(wall.context, wall.context.getString(R.string(wall.context, "jh_name")), appName);
                MoneyUtil.record(wall.context, wall.context.getString(R.string(wall.context, "")), packageName);
                MobclickAgent.onEvent(wall.context, wall.context.getString(R.string(wall.context, "platform_jh")), "");
            }
            // When the wall has no task yet, this builds a one-step TaskInfo of kind 5 with id "1"
            // and links the step and the info both ways. Later updates then reuse it.
            if (wall.task == null) {
                TaskInfo info = new TaskInfo();
                info.setActive(true);
                info.setId("1");
                info.setPackageName(packageName);
                info.setExtra("");
                info.setTaskType(new PlatformTaskType(wall.context));
                info.setKind(5);
                wall.task = new TaskStep();
                wall.task.setStepId("1");
                wall.task.setActive(true);
                wall.task.setTaskInfo(info);
                List steps = new ArrayList();
                steps.add(wall.task);
                info.setSteps(steps);
            }
            // Version, name and package are overwritten on every update, including when the task
            // is reused.
            wall.task.setVersion(version);
            wall.task.setName(display);
            wall.task.setPackageName(packageName);
            MoneyManager.getInstance(wall.context).submitReward(wall.task, df.format(amount / 100.0D), false, "waps", new ReportCallback(this));
        }
    }

    public final void getUpdatePointsFailed(String reason) {
        if (wall.listener != null) {
            wall.mainHandler.post(new ReportFailureTask(this));
        }
    }
}
