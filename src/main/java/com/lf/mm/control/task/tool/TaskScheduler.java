/*
 * Fetches the signed-in user's task records with one simple download through DownloadCenter, and
 * turns each element of the response's data array into a TaskRecord. With no user it fails at once
 * with code -1 and sends no request. Otherwise the callback gets either the listener's own failure
 * code or the built list. A parse error anywhere in the array drops the whole list and reports -5.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeDownloadListener;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.money.wallet.TaskRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the user's task records (the steps already done, with their platform) from the server;
 * the callback gets a List of TaskRecord.
 */
public final class TaskScheduler {

    private static TaskScheduler instance;
    private final Context context;

    private TaskScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new TaskScheduler(context);
        }
        return instance;
    }

    public final void schedule(final IncomeCallback callback) {
        if (UserManager.getInstance(context).getUser() == null) {
            callback.onFailure(-1, "");
            return;
        }
        DownloadTask task = new DownloadTask();
        task.mIsSimple = true;
        // Appending the current time in milliseconds gives each call a tag and id that differ from
        // an earlier call's.
        task.mTag = "taskRecords" + System.currentTimeMillis();
        task.mId = task.mTag;
        task.mUrl = "http://server.example/money/taskRecordGetByUserId.json?user_id="
                + UserManager.getInstance(context).getUser().getUserId() + "&appKey=YOUR_APP_KEY";
        // The request sends the cookie file that MoneyUtil points to.
        task.cookiePath = MoneyUtil.getCookiePath(context);
        task.cookieStatus = 2;
        DownloadCenter.getInstance(context).start(task, new IncomeDownloadListener() {
            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void handleResponse(JSONObject response) {
                List records = new ArrayList();
                try {
                    JSONArray data = response.getJSONArray("data");
                    // An empty data array gives an empty list and a success, not a failure.
                    for (int i = 0; i < data.length(); i++) {
                        records.add(new TaskRecord(context, data.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    // This catch also handles a missing data key, a non-object element, or a
                    // TaskRecord constructor that throws. Nothing from the partly built list is
                    // returned.
                    callback.onFailure(-5, "");
                    return;
                }
                callback.onSuccess(records);
            }
        });
    }
}
