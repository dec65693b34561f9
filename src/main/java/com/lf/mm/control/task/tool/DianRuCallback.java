/*
 * Handles the DRSdk data response. It clears the owner's loading flag first, parses the text as
 * JSON, lets the owner build and publish tasks, and reports success. Exceptions from parseResponse
 * are ignored, so success is still reported. Text that is not a JSON object skips the callback
 * entirely.
 */
package com.lf.mm.control.task.tool;

import com.yql.dr.http.DRCallback;
import com.lf.mm.control.friendincome.IncomeCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DianRuCallback implements DRCallback {
    private DianRuTaskTuis owner;
    private final IncomeCallback callback;

    DianRuCallback(DianRuTaskTuis owner, final IncomeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void callback(String response) {
        owner.loading = false;

        JSONObject jobj;
        try {
            jobj = new JSONObject(response);

            // 解析
            try {
                owner.parseResponse(jobj);
            } catch (Exception e) {
            }

            callback.onSuccess(Boolean.TRUE);
        } catch (JSONException e) {
            jobj = new JSONObject();
        }
    }
}
