package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.BaseTaskTuis;
import com.lf.mm.control.task.tool.CpcTaskTuis;
import com.lf.mm.control.task.tool.DianLeTaskTuis;
import com.lf.mm.control.task.tool.DuoMengTaskType;
import com.lf.mm.control.task.tool.SanYouTaskType;
import com.lf.mm.control.task.tool.WanPuTaskType;
import com.fentalix.tool.view.ReportStore;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Completes third-party platform tasks when the system reports their package as installed. Each
 * binding is used once, because every broadcast removes its key whether or not it matched.
 */
class TaskDownload$ThirdPartyDownloadReceiver extends BroadcastReceiver {

    // keyed by "package:" + package name, as in the PACKAGE_ADDED data string
    public Map bindData;
    private TaskDownload owner;

    TaskDownload$ThirdPartyDownloadReceiver(final TaskDownload taskDownload) {
        this.bindData = new ConcurrentHashMap();
        this.owner = taskDownload;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String dataString = intent.getDataString();
        // The data string is "package:<name>", the same key that setData builds.
        final TaskHolder2 taskHolder2 = (TaskHolder2) this.bindData.get(dataString);
        if (taskHolder2 != null) {
            String channel = "";
            // Deletes the APK that some platforms leave in Downloads and picks a channel label. If
            // anything throws, the label stays empty and the rest still runs.
            try {
                final BaseTaskTuis taskType = taskHolder2.taskInfo.getTaskInfo().getPlatformType();
                if (taskType instanceof WanPuTaskType) {
                    final File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), taskHolder2.taskInfo.getName() + ".apk");
                    file2.delete();
                    channel = "\u4e07\u666e";
                } else if (taskType instanceof DianLeTaskTuis) {
                    final File file3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), taskHolder2.taskInfo.getPackageName() + ".apk");
                    file3.delete();
                    channel = "\u70b9\u4e50";
                } else if (taskType instanceof SanYouTaskType) {
                    channel = "\u4e09\u6709";
                } else if (taskType instanceof DuoMengTaskType) {
                    channel = "\u591a\u76df";
                } else if (taskType instanceof CpcTaskTuis) {
                    channel = "\u6652\u94c2";
                }
            } catch (Exception ex) {
            }

            // This is the same progress marker that DownloadReceiver writes for type "10" tasks.
            // It is set before dispatching.
            if (taskHolder2.taskInfo.getType().equals("10")) {
                context.getSharedPreferences("spf_task_progress", 0).edit().putInt(taskHolder2.taskInfo.getId(), 1).commit();
            }
            // The key combines the channel label and the package, so events are sent once per
            // pair.
            if (!ReportStore.isReported(context, channel + taskHolder2.taskInfo.getPackageName())) {
                ReportStore.markReported(context, channel + taskHolder2.taskInfo.getPackageName());
                MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_download_over")), channel);
                MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_jh")), channel);
                if (channel.equals("\u4e07\u666e")) {
                    MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "wp_jh")), taskHolder2.taskInfo.getName());
                }
                MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "download_over")), taskHolder2.taskInfo.getId());
                MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh_name")), taskHolder2.taskInfo.getName());
            }
            // The task is dispatched on every matching install, even when its events were already
            // reported.
            this.owner.dispatchTask(taskHolder2.taskInfo, taskHolder2.listener, context);
        }
        this.bindData.remove(dataString);
    }

    public void removeData(final TaskStep taskStep) {
        this.bindData.remove("package:" + taskStep.getPackageName());
    }

    public void setData(final TaskStep taskInfo, final TaskCallback2 taskCallback2) {
        this.bindData.put("package:" + taskInfo.getPackageName(), new TaskHolder2(taskCallback2, taskInfo));
    }
}
