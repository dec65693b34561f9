/*
 * Receives the result of the phone binding request. On success it stores the returned user data,
 * records analytics and broadcasts a user data refresh. If a newbie task exists, it also completes
 * that task's first step through BindTaskRefreshCallback. Only the UI cleanup depends on the
 * activity being alive.
 */
package com.zentetec.content.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.AppController;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/** 绑定手机的接口 **/
final class BindPhoneCallback implements IncomeCallback {
	/**
	 * Result of binding the phone. Once the activity is no longer alive, a failure does nothing and
	 * a success still saves the user info and completes the bind step, but leaves the dialog alone.
	 */
	final BindPhoneActivity activity;
	
	BindPhoneCallback(BindPhoneActivity activity){
		this.activity = activity;
	}
	/**
	 * Records the failure event, closes the progress dialog and shows the server's message.
	 */
	public void onFailure(int statusCode, String errorMsg) {
		if(activity.alive){
			MoneyUtil.recordEvent(activity.context, activity.getString(R.string(activity.context, "new_user_use_process")), "register_register_fail");
			activity.progressDialog.dismiss();
			activity.toaster.showToast(activity.context,errorMsg,Toast.LENGTH_SHORT);
		}
	}
	@Override
	public void onSuccess(Object result) {
		// The result is expected to be a JSONObject; any other type throws ClassCastException
		// here.
		JSONObject jsonObject = (JSONObject) result;
		UserManager.getInstance(activity.context).saveUserInfo(jsonObject);
		MoneyUtil.recordEvent(activity.context, activity.getString(R.string(activity.context, "register_process")),activity.getString(R.string(activity.context, "register_success")));
		MoneyUtil.recordEvent(activity.context, activity.getString(R.string(activity.context, "new_user_use_process")), "register_register_success");
		MobclickAgent.onEvent(activity.context,"bind_phone");
		activity.toaster.showToast(activity.context,"绑定成功",Toast.LENGTH_SHORT);
		activity.context.sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
		
		/** 绑定手机刷新任务状态 */
		TaskInfo taskInfo = AppController.getInstance(activity.context).getNewbieTask();
		if(taskInfo != null) {
			// Step 0 of the newbie task is the one completed here; BindTaskRefreshCallback later
			// marks it done locally.
			AppController.getInstance(activity.context).completeStep(taskInfo.getSteps().get(0), 
					new BindTaskRefreshCallback(this, taskInfo));
		}
		
		// Dismissing and finishing wait until all the saving and broadcasting above has run.
		if(activity.alive){
			activity.progressDialog.dismiss();
			activity.finish();
		}
	}
}
