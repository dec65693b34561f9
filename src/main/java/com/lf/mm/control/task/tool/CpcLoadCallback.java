/*
 * Receives the task-record list from a load and keeps only the records whose platform equals the
 * fixed CPC platform literal. It stores them on the owner's tasks field, then starts the owner's
 * ad loading with the caller's callback. A failure clears the owner's loading flag and forwards
 * the status and message unchanged.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.wallet.TaskRecord;

final class CpcLoadCallback implements IncomeCallback {
    private final Context context;
    private final IncomeCallback callback;
    private CpcTaskTuis owner;

    CpcLoadCallback(CpcTaskTuis owner, Context context, final IncomeCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        owner.setLoading(false);
        callback.onFailure(statusCode, message);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a List of TaskRecord, or the cast fails. A record with a null
        // platform throws on equals.
        List<TaskRecord> tasks = (List<TaskRecord>)result;

        List<TaskRecord> cpctasks = new ArrayList<TaskRecord>();
        String cpcname = "晒钂";
        for (TaskRecord t : tasks) {
            if (t.getPlatform().equals(cpcname)) {
                cpctasks.add(t);
            }
        }

        owner.tasks = cpctasks;
        try {
            CpcTaskTuis.loadAds(owner, context, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
