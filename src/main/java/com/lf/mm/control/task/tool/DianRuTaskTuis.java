/*
 * Task source for the DianRu SDK. loadAds, guarded by the loading flag, asks DRSdk for data, and
 * DianRuCallback then calls parseResponse. parseResponse turns every ad under table.score and
 * deep.ads into a TaskInfo, starts a detail download for each (DianRuDownloadListener fills in the
 * steps), and publishes the combined list. A step click reports the jump to the SDK, keeps one
 * ClickReportThread per task id, and logs an analytics event.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.StepCallbackHolder;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;
import com.yql.dr.sdk.DRSdk;
import com.yql.dr.util.DRParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DianRuTaskTuis extends BaseTaskTuis {

    public DianRuTaskTuis(Context context) {
        super(context);
    }

    /**
     * Set by loadAds and cleared by DianRuCallback when the response arrives. While set, loadAds
     * returns without calling the callback.
     */
    boolean loading = false;

    @Override
    public final int getPriority() {
        return Integer.parseInt(getContext().getResources().getString(R.string(getContext(), "priority_dianru")));
    }

    @Override
    public final void loadAds(final Context context, final IncomeCallback callback) {
        if (loading) {
            return;
        }
        loading = true;
        DRSdk.getData(1, context, new DianRuCallback(this, callback));
    }

    /**
     * Both sections build the same kind of TaskInfo, with type 200 and the ad's JSON object as
     * extra, which downloadApp and onTaskClick read back. Ids are dianru_ plus adid, so an ad
     * found in both sections gets the same id. score is in cents, so 300 becomes 3.0. A missing
     * table, array or score throws.
     */
    List parseResponse(JSONObject jobj) {
        List list = new ArrayList();
        JSONObject table = jobj.optJSONObject("table");
        JSONArray jsonArray = table.optJSONArray("score");

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject object = jsonArray.optJSONObject(i);

            String title = object.optString("title");
            String cid = object.optString("cid");
            String adid = object.optString("adid");
            String icon = object.optString("icon");
            String p_name = object.optString("process_name");
            String text2 = object.optString("text2");
            String step = object.optString("step");
            String score = object.optString("score");
            double money = Double.parseDouble(score) / 100;
            String url = object.optString("android_url");

            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setId("dianru_" + adid);
            taskInfo.setSubtitle(text2);
            taskInfo.setIcon(icon);
            taskInfo.setProcessName(p_name);
            taskInfo.setTitle(title);
            taskInfo.setMoney(money);
            taskInfo.setOwner(this);
            taskInfo.setType(200);
            taskInfo.setExtra(object);
            downloadApp(getContext(), taskInfo);
            list.add(taskInfo);
        }

        table = jobj.optJSONObject("deep");
        jsonArray = table.optJSONArray("ads");

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject object = jsonArray.optJSONObject(i);

            String title = object.optString("title");
            String cid = object.optString("cid");
            String adid = object.optString("adid");
            String icon = object.optString("icon");
            String p_name = object.optString("process_name");
            String text2 = object.optString("text2");
            String step = object.optString("step");
            String score = object.optString("score");
            double money = Double.parseDouble(score) / 100;
            String url = object.optString("android_url");

            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setId("dianru_" + adid);
            taskInfo.setSubtitle(text2);
            taskInfo.setIcon(icon);
            taskInfo.setProcessName(p_name);
            taskInfo.setTitle(title);
            taskInfo.setMoney(money);
            taskInfo.setOwner(this);
            taskInfo.setType(200);
            taskInfo.setExtra(object);
            downloadApp(getContext(), taskInfo);
            list.add(taskInfo);
        }

        // Reached only when both sections parse. The list holds the score ads first, then the deep
        // ads.
        applyTasks(list);

        return null;
    }

    /**
     * Fetches the ad's android_url using the shared cookie path. Tag and id are a fixed prefix
     * plus the current time in milliseconds.
     */
    private void downloadApp(Context context, TaskInfo taskInfo) {
        DownloadTask task = new DownloadTask();
        task.mIsSimple = true;
        task.mTag = "requestExchangeRates" + System.currentTimeMillis();
        task.mId = "requestExchangeRates" + System.currentTimeMillis();
        JSONObject jsonObject = (JSONObject)taskInfo.getExtra();
        task.mUrl = jsonObject.optString("android_url");
        task.cookiePath = MoneyUtil.getCookiePath(context);
        task.cookieStatus = 2;
        DownloadCenter.getInstance(context).start(task, new DianRuDownloadListener(this, jsonObject, taskInfo));
    }

    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each task id to the ClickReportThread started on the first click for that task.
     */
    private Map threads = new ConcurrentHashMap();

    @Override
    public final void onTaskClick(TaskStep step) {

        JSONObject object = (JSONObject)step.getTask().getExtra();
        DRParams data = new DRParams();

        // The keys copy fields of the ad's JSON, except that cur_note is filled from the curr_note
        // field.
        data.put("type", 1);
        data.put("title", object.optString("title"));
        data.put("cid", object.optString("cid"));
        data.put("adid", object.optString("adid"));
        data.put("process_name", object.optString("process_name"));
        data.put("runtime", object.optString("runtime"));
        data.put("active_num", object.optString("active_num"));
        data.put("active_time", object.optString("active_time"));
        data.put("cur_note", object.optString("curr_note"));
        data.put("url", object.optString("url"));
        DRSdk.onAdJumped(data, getContext());
        // A repeated click on the same task starts no new thread. It only replaces the holder with
        // the current listener and step.
        ClickReportThread t = (ClickReportThread)threads.get(step.getTask().getId());

        if (t == null) {
            t = new ClickReportThread(this);
            t.holder = new StepCallbackHolder(listener, step);
            t.start();
            threads.put(step.getTask().getId(), t);
        } else {
            t.holder = new StepCallbackHolder(listener, step);
        }

        MobclickAgent.onEvent(getContext(), getContext().getString(R.string(getContext(), "task_dr_info")), "click");
    }

    /**
     * Read at click time, so setListener must run before a click for the holder to carry a
     * listener.
     */
    private TaskStepCallback listener;

    public final void setListener(TaskStepCallback listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isInstalled() {
        // Always true, with no check for the SDK classes.
        return true;
    }

    @Override
    public final String getName() {
        return "DianRu";
    }
}
