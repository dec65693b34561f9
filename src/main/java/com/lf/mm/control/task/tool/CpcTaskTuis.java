/*
 * Loads ads for this source in two stages through TaskScheduler and CpcLoadCallback: the user's
 * records first, then the ad list through DownloadCenter. parseAd turns each ad into a TaskInfo
 * with one download step and adds it to ads. A step is marked done when its package appears in the
 * records held in tasks. The loading flag blocks overlapping loads until setLoading clears it.
 * downloadApp sends the ad's impression requests.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.os.Build;

import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.wallet.TaskRecord;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CPC ad (晒钂) task source: loads the user's records of the platform, then the ads
 * ("batch_ma"); each ad becomes a task with one download step whose JSON carries landing_url and
 * click_url.
 */
public final class CpcTaskTuis extends BaseTaskTuis {

    /**
     * ads is the list that parseAd builds. tasks holds the TaskRecord list that parseAd checks to
     * mark finished steps.
     */
    List ads = new ArrayList();
    List tasks;
    private boolean loading;

    public CpcTaskTuis(Context context) {
        super(context);
    }

    @Override
    public final void loadAds(Context context, IncomeCallback callback) {
        // A second call while a load is running returns without answering its callback.
        if (loading) {
            return;
        }
        loading = true;
        // Starts from a fresh list so that ads from an earlier load are not mixed in.
        ads = new ArrayList();
        TaskScheduler.getInstance(context).schedule(new CpcLoadCallback(this, context, callback));
    }

    static void loadAds(CpcTaskTuis owner, Context context, IncomeCallback callback)
            throws JSONException, UnsupportedEncodingException {
        JSONObject request = new JSONObject();
        request.put("app", context.getPackageName());
        request.put("os_version", Build.VERSION.RELEASE);
        request.put("model", Build.MODEL);
        DownloadTask task = new DownloadTask();
        task.mIsSimple = true;
        // Tag and id share a millisecond-stamped string; two loads started in the same millisecond
        // get the same id.
        task.mTag = "cpcAds" + System.currentTimeMillis();
        task.mId = task.mTag;
        // The request JSON is URL-encoded as UTF-8 into the data query parameter.
        task.mUrl = "http://server.example/cpc/getAds.json?data=" + URLEncoder.encode(request.toString(), "UTF-8");
        DownloadCenter.getInstance(context).start(task, new CpcDownloadListener(owner, context, callback));
    }

    /**
     * Adds the ad as a task of platform 晒钂. Its one step is the ad JSON itself (so getJson gives
     * landing_url and click_url, and an "entry" object becomes the step's entry); a step whose
     * package is in the records is done.
     */
    final void parseAd(JSONObject ad) throws ParseException, JSONException {
        String pkg = ad.optString("package_name");
        JSONObject task = new JSONObject();
        // For example, ad id 42 gives the task id cpc_42.
        task.put("id", "cpc_" + ad.optString("id"));
        task.put("name", ad.optString("title"));
        task.put("platform", "晒钂");
        task.put("icon", ad.optString("icon"));
        task.put("package_name", pkg);
        task.put("description", ad.optString("description"));
        // score is divided by 100.0, so score 150 gives a reward of 1.5; a missing score gives
        // 0.0.
        task.put("reward", ad.optInt("score") / 100.0);
        TaskInfo info = new TaskInfo(null, task);
        // The task was built without a Context, so the owner is set here explicitly.
        info.setOwner(this);
        info.setExtra(ad);
        // The string round trip separates the step's JSON from the ad kept as extra. Because the
        // ad's own id key stays, getId returns the ad's id, not the step_id 1 set next.
        TaskStep step = new TaskStep(new JSONObject(ad.toString()));
        step.setStepId("1");
        step.setName(ad.optString("title"));
        step.setTypeCode("10");
        // The text is the double's string form, so 1.5 gives "1.5" and 1.0 gives "1.0".
        step.setMoneyText("" + info.getReward());
        step.setUrl(ad.optString("landing_url"));
        step.setTask(info);
        // Every record with the same package marks the step done and sets its date from the record
        // text. Text that does not match yyyy-MM-dd HH:mm:ss throws ParseException out of parseAd.
        // A missing package_name is "", not null, so equals is safe to call.
        for (TaskRecord record : (List<TaskRecord>) (tasks == null ? new ArrayList() : tasks)) {
            if (pkg.equals(record.getPackageName())) {
                step.setCompleted(true);
                step.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record.getDateText()));
            }
        }
        List steps = new ArrayList();
        steps.add(step);
        info.setSteps(steps);
        ads.add(info);
    }

    /** Reports the ad's impression ("imp_url", comma-separated URLs). */
    final void downloadApp(Context context, TaskInfo info) {
        // extra must be the ad JSONObject that parseAd stored; each impression URL is requested,
        // with results going to NoopDownloadListener.
        String urls = ((JSONObject) info.getExtra()).optString("imp_url");
        // A missing or empty imp_url splits into one empty string, which is skipped; for example,
        // "a,,b" requests a and b.
        for (String url : urls.split(",")) {
            if (url.length() == 0) {
                continue;
            }
            DownloadTask task = new DownloadTask();
            task.mIsSimple = true;
            task.mTag = "cpcImp" + System.currentTimeMillis();
            task.mId = task.mTag;
            task.mUrl = url;
            DownloadCenter.getInstance(context).start(task, new NoopDownloadListener(this));
        }
    }

    final void setLoading(boolean loading) {
        // While the flag is true, loadAds returns at once, so only this setter re-enables loading.
        this.loading = loading;
    }

    @Override
    public final String getName() {
        return "晒钂";
    }
}
