/*
 * Handles the response of the CPC ad request. It reads the stream into text, parses the "batch_ma"
 * array, hands each entry to the owning CpcTaskTuis, starts a download for the first collected ad,
 * then publishes the owner's ad list and reports success. The JSON, I/O and date-parse failures
 * caught here report code -5 with an empty message. Success and each of these failures clear the
 * owner's loading flag, so a later load can start. Start, pause and progress events are ignored.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.util.Log;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.model.TaskInfo;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CpcDownloadListener implements DownloadListener {
    private CpcTaskTuis owner;
    private final Context context;
    private final IncomeCallback callback;

    CpcDownloadListener(CpcTaskTuis owner, Context context, final IncomeCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onDownloadStart(DownloadTask t) {
    }

    @Override
    public final void onDownloadPause(DownloadTask t) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask t, int progress) {
    }

    @Override
    public final void onDownloadOver(int result, DownloadTask t, InputStream in) {
        String json = null;
        try {
            json = MoneyUtil.readStream(in);

            // A null text from readStream skips parsing, but the owner's existing ads are still
            // published and success is still reported.
            if (json != null) {
                JSONObject ret = new JSONObject(json);
                Log.d("CPCTaskTuis", "CPC广告数据--->" + ret.toString());

                // A missing "batch_ma" key, or a value that is not an array, throws JSONException.
                JSONArray adArray = ret.getJSONArray("batch_ma");

                for (int i = 0; i < adArray.length(); i++) {
                    JSONObject adObject = adArray.getJSONObject(i);
                    // parseAd adds to owner.ads, which is read right after this loop.
                    owner.parseAd(adObject);
                }
            }

            // Only the ad at index 0 is downloaded. With no ads collected, the download is skipped
            // but publishing still happens.
            if (owner.ads.size() > 0) {
                owner.downloadApp(context, (TaskInfo)owner.ads.get(0));
            }

            // These three calls are reached only when nothing above throws. A caught exception
            // reports the failure and ends the load instead.
            owner.applyTasks(owner.ads);
            callback.onSuccess(Boolean.TRUE);
            owner.setLoading(false);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(-5, "");
            owner.setLoading(false);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(-5, "");
            owner.setLoading(false);
        } catch (ParseException e) {
            e.printStackTrace();
            callback.onFailure(-5, "");
            owner.setLoading(false);
        }

    }
}
