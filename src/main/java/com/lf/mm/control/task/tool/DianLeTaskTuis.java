/*
 * Task source for the DianLe SDK. loadAds skips overlapping loads through the loading flag,
 * initializes the SDK only on the first call, and requests the ad list. The listener chain then
 * runs parseAds and buildTasks, fetches task records, and ends in loadTaskAds, which rebuilds
 * tasks from ads saved on disk and asks the SDK for their progress when any exist. The
 * package-visible fields are shared state written and read by those listener classes, and each
 * path they handle publishes a list with applyTasks and clears loading.
 */
package com.lf.mm.control.task.tool;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import com.hualfling.DevInit;
import com.lf.controler.tools.SoftwareData;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.ThirdInstallRecords;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.money.wallet.TaskRecord;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DianLeTaskTuis extends BaseTaskTuis {
    /**
     * Static, so it is shared by every instance. Once set, later instances skip SDK initialization
     * even with another context.
     */
    private static boolean sdkInitialized = false;

    /**
     * taskNames and tasksByPackage are filled by DianLeTaskListListener, cachedAds by loadTaskAds,
     * pendingTasks by DianLeAdListListener (and extended for cached ads), and tasks by
     * DianLeTaskListCallback.
     */
    List taskNames;
    Map tasksByPackage;
    List cachedAds;
    List pendingTasks;
    /**
     * True from loadAds until a listener in the chain clears it. While true, loadAds returns at
     * once.
     */
    boolean loading;
    private String appKey;
    List tasks;

    public DianLeTaskTuis(Context context) {
        super(context);
        appKey = context.getResources().getString(R.string(context, "ssmm_ad_key_dianle"));
        taskNames = new ArrayList();
    }

    /**
     * Returns a new list of records whose package name matches. It returns null when tasks has not
     * been set, and an empty list when records exist but none match.
     */
    List tasksForPackage(String packageName) {
        List tasks = null;
        if (this.tasks != null) {
            tasks = new ArrayList();
            for (TaskRecord t : (List<TaskRecord>)this.tasks) {
                if (t.getPackageName().equals(packageName)) {
                    tasks.add(t);
                }
            }

            return tasks;
        } else {
            return tasks;
        }
    }

    /**
     * Turns DianLeAd objects into TaskInfo items. Each gets a simple step (id 1, type code 10,
     * priority -1) followed by one deep step (type code 20) per entry of the ad's task JSON. With
     * checkInstall true, ads whose package is installed are dropped. With false, as for ads read
     * from disk, every ad is kept.
     */
    List buildTasks(List ads, boolean checkInstall) {
        List tasks = new ArrayList();

        TaskSdkFactory factory = TaskSdkFactory.forContext(getContext());
        TaskSdkSession session = factory.createSession(this);

        if (ads != null && ads.size() > 0) {
            Iterator<DianLeAd> i = ads.iterator();
            while (i.hasNext()) {
                DianLeAd ad = i.next();

                // 主任务
                TaskInfo ti = new TaskInfo();
                ti.setId("dianle_" + ad.getPackageName());
                ti.setSubtitle(ad.getSize());
                ti.setIcon(ad.getIcon());
                ti.setProcessName(ad.getPackageName());

                Iterator<String> j = ad.getThumbnails().iterator();
                while (j.hasNext()) {
                    String pic = j.next();
                    ti.addThumbnail(pic);
                }

                ti.setTitle(ad.getName());
                ti.setOwner(this);
                ti.setType(1);

                double money = ad.getMoney();

                List<TaskStep> steps = new ArrayList<TaskStep>();
                // 简单任务
                TaskStep simpleStep = new TaskStep();
                simpleStep.setStepId("1");
                simpleStep.setPackageName(ad.getPackageName());
                simpleStep.setUrl(ad.getIcon());
                simpleStep.setMoneyText("" + ad.getMoney());
                simpleStep.setTask(ti);
                simpleStep.setName(ad.getName());
                simpleStep.setPriority(-1);
                simpleStep.setTypeCode("10");
                simpleStep.setDescription(ad.getCategory());
                simpleStep.setIconUrl(ad.getPackageId());
                simpleStep.setSdkTag(session.getTagSingle());
                simpleStep.setSummary("" + ad.getBaseMoney() + "获取" + ad.getMoney() + "元");
                simpleStep.setAfterText("" + ad.getBaseMoney() + "之后获取" + ad.getMoney() + "元");

                // The continue skips the deep steps and tasks.add, so an installed ad yields no
                // TaskInfo.
                if (!ThirdInstallRecords.isInstalled(getContext(), ad.getPackageName()) || !checkInstall) {
                    steps.add(simpleStep);
                } else {
                    continue;
                }

                // 深度任务
                String json = ad.getTasksJson();
                int preRank = 0;
                if (json != null && !"".equals(json))
                try {
                    JSONArray array = new JSONArray(json);
                    int length = array.length();
                    for (int n = 0; n < length; n++) {
                        JSONObject o = array.getJSONObject(n);

                        String taskId = o.getString("task_id");
                        String name = o.getString("name");
                        int cent = o.getInt("step_rmb");
                        String remark = o.getString("task_type");
                        int delta = o.getInt("delta");

                        TaskStep deepStep = new TaskStep();
                        deepStep.setPackageName(ad.getPackageName());
                        deepStep.setUrl(taskId);
                        deepStep.setStepId(taskId);
                        // Example: ad money 1.5 and deep steps of 50 and 150 cents give step texts
                        // 0.5 and 1.5 and a task total of 3.5.
                        money += (double)cent / 100;
                        deepStep.setMoneyText("" + (double)cent / 100);
                        deepStep.setTask(ti);
                        deepStep.setName(ad.getName());
                        deepStep.setTypeCode("20");
                        deepStep.setDescription(ad.getCategory());
                        deepStep.setSdkTag(session.getStepTag());
                        deepStep.setIconUrl(ad.getPackageId());
                        deepStep.setSummary(name);

                        deepStep.setExtra(remark);
                        // Rank is the gap from the previous deep step's delta, starting from 0.
                        // Deltas 1, 3 and 7 give ranks 1, 2 and 4.
                        deepStep.setRank(delta - preRank);
                        preRank = delta;
                        deepStep.setHint(name);

                        steps.add(deepStep);
                    }
                } catch (Exception e) {
                }
                ti.setMoney(money);
                ti.setSteps(steps);
                tasks.add(ti);
            }
        }
        return tasks;
    }

    @Override
    public final int getPriority() {
        // A non-numeric priority_dianle resource throws NumberFormatException here.
        return Integer.parseInt(getContext().getResources().getString(R.string(getContext(), "priority_dianle")));
    }

    @Override
    public final void loadAds(final Context context, final IncomeCallback callback) {
        // The request is dropped without calling the callback.
        if (loading) {
            return;
        }
        loading = true;

        if (!sdkInitialized) {
            tasks = null;

            // A blank or missing meta-data value falls back to the key read from resources in the
            // constructor. On the first load the context must be an Activity, or the cast throws.
            String key = SoftwareData.getMetaData("", context);
            if ((key == null) || ("".equals(key))) {
                key = appKey;
            }
            DevInit.initGoogleContext((Activity)context, key);
        }
        sdkInitialized = true;

        DevInit.getList(getContext(), 1, 20, new DianLeAdListListener(this, context, callback));
    }

    void loadTaskAds(final Context context, final IncomeCallback callback) {
        // Ads saved by parseAds are rebuilt with checkInstall false, so installed apps stay in the
        // list and can be matched with their progress. With none, pendingTasks is published at
        // once. Otherwise DianLeTaskListListener finishes the load.
        cachedAds = buildTasks(loadCachedAds(new File(MoneyUtil.getDataDir(getContext()) + "/dianle/src")), false);

        if (cachedAds == null || cachedAds.size() == 0) {
            applyTasks(pendingTasks);
            callback.onSuccess(Boolean.TRUE);
            loading = false;
            return;
        } else {
            DevInit.getTaskAdList(getContext(), new DianLeTaskListListener(this, callback));
        }
    }

    /**
     * Maps each SDK HashMap to a DianLeAd. HTML is stripped from the description, thumbnail is
     * parsed as a JSON array of URLs (a bad array only loses the thumbnails), and tasks is kept
     * raw for buildTasks. number is in cents, so 250 becomes 2.5. Each ad is then saved under
     * dianle/src for loadTaskAds.
     */
    List parseAds(List l) {
        List ads = new ArrayList();
        if (l != null && l.size() > 0) {
            int len = l.size();
            for (int i = 0; i < len; i++) {
                HashMap data = (HashMap)l.get(i);
                String icon = (String)data.get("icon");
                String packageName = (String)data.get("pack_name");
                String description = (String)data.get("description");
                String title = (String)data.get("name");
                Integer number = (Integer)data.get("number");
                String ver = (String)data.get("ver");
                String size = (String)data.get("size");
                String thumbnails = (String)data.get("thumbnail");

                String tasks = (String)data.get("tasks");

                DianLeAd ad = new DianLeAd();

                ad.setDescription(Html.fromHtml(description).toString().trim());
                ad.setName(title);
                ad.setSize(size);
                ad.setIcon(icon);
                ad.setPackageName(packageName);
                try {
                    JSONArray jArray = new JSONArray(thumbnails);
                    int length = jArray.length();
                    for (int j = 0; j < length; j++) {
                        String url = jArray.getString(j);
                        ad.getThumbnails().add(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ad.setVersion(ver);
                ad.setTitle(title);
                ad.setPackageId(packageName);
                ad.setTasksJson(tasks);
                ad.setCategory((String)data.get("cate"));
                ad.setMoney(number.intValue() / 100.0);
                ads.add(ad);
            }
        }
        File dir = new File(MoneyUtil.getDataDir(getContext()) + "/dianle/src");
        dir.mkdirs();
        for (Iterator iterator = ads.iterator(); iterator.hasNext();) {
            DianLeAd dianLeAd = (DianLeAd)iterator.next();
            saveAd(dir, dianLeAd);
        }
        return ads;
    }

    @Override
    public final boolean isInstalled() {
        // The result depends only on whether the DevInit class can be loaded.
        boolean b = false;
        try {
            Class.forName("com.hualfling.DevInit");
            System.out.println("DianLeTaskTuis.isInstall()");
            b = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    @Override
    public final void onTaskClick(TaskStep step) {
    }

    @Override
    public final String getName() {
        return "DianLe";
    }
}
