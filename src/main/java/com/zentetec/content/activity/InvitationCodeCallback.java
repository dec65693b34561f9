/*
 * On failure it clears the input field and shows a toast. On success it records analytics, stores
 * the code, completes the newbie task's second step if such a task exists, and closes the activity
 * with result code 13.
 */
package com.zentetec.content.activity;

import android.widget.Toast;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.AppController;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 输入邀请码后的回调,成功时将输入的邀请码保存到用户信息中
 *
 */
final class InvitationCodeCallback implements IncomeCallback {
	private BindInvitationCodeActivity activity;
	
	private final String inviteCode;

	InvitationCodeCallback(BindInvitationCodeActivity activity, String inviteCode) {
		this.activity = activity;
		this.inviteCode = inviteCode;
	}

	@Override
	public void onFailure(int statusCode, String errorMsg) {
		// Clearing the field makes the user type a new code for the next attempt.
		activity.invitationCodeEdit.setText("");
		activity.toaster.showToast(activity,"该收徒码不存在",Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(Object result) {
		MobclickAgent.onEvent(activity, activity.getString(R.string(activity, "taketeacher_process")), activity.getString(R.string(activity, "taketeacher_success")));
		MobclickAgent.onEvent(activity,"inviteCode_input_success");
		// The code saved is the one captured when the callback was built, not the field's current
		// text.
		UserManager.getInstance(activity).getUser().setInviteCode(inviteCode);
		activity.toaster.showToast(activity,"填写成功",Toast.LENGTH_SHORT);
		TaskInfo taskInfo = AppController.getInstance(activity).getNewbieTask();
		/** 如果任务发放，则需要刷新任务 **/
		if (taskInfo != null) {
			MobclickAgent.onEvent(activity, activity.getString(R.string(activity, "taketeacher_process")), activity.getString(R.string(activity, "taketeacher_add_income")));
			// Step 1, the second step, is completed here; BindPhoneCallback handles step 0.
			AppController.getInstance(activity).completeStep(taskInfo.getSteps().get(1), new InvitationTaskRefreshCallback(this, taskInfo, activity));
		}
		// Setting the result and finishing do not wait for the task step request to return.
		activity.setResult(13);
		activity.finish();
	}
}
