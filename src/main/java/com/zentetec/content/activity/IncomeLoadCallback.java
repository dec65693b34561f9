package com.zentetec.content.activity;

import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * Both outcomes send message 1 to the activity handler and call finishRefresh; failure also shows a
 * short toast.
 */
final class IncomeLoadCallback implements IncomeCallback {
    private MainActivity activity;
    
    IncomeLoadCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.lf.mm.control.friendincome.IncomeCallback#onFailure(int, java.lang.String)
     */
    @Override
    public final void onFailure(int statusCode, String content) {
        activity.handler.sendEmptyMessage(1);
        activity.finishRefresh(false);
        Toast.makeText(activity.context, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /* (non-Javadoc)
     * @see com.lf.mm.control.friendincome.IncomeCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object result) {
        activity.handler.sendEmptyMessage(1);
        activity.finishRefresh(true);
    }

}
