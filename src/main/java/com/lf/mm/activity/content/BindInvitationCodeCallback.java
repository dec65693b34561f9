package com.lf.mm.activity.content;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.control.AppController;
import com.zentetec.content.activity.BindInvitationCodeActivity;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the reply to binding an invitation code. On success it stores the code on the user. If
 * an invite task exists, it submits that task's step.
 */
final class BindInvitationCodeCallback implements IncomeCallback {
	final BindInvitationCodeActivity activity;
	private final String code;

	BindInvitationCodeCallback(BindInvitationCodeActivity activi,
			String codeString) {
		activity = activi;
		code = codeString;
	}

	@Override
	public final void onFailure(int statusCode, String response) {
		// Every failure is reported as an unknown code, and the input is cleared.
		activity.invitationCodeEdit.setText("");
		activity.toaster.show(activity, "该收徒码不存在", Toast.LENGTH_SHORT);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onSuccess(Object arg0) {
		MobclickAgent.onEvent(activity, activity.getString(R.string(activity,
				"taketeacher_process")), activity.getString(R.string(activity,
				"taketeacher_success")));
		MobclickAgent.onEvent(activity, "inviteCode_input_success");
		Context context = activity;
		// The code is set on the local user only after the server accepted it.
		UserManager.getInstance(context).getUser().setInvitationCode(code);
		activity.toaster.show(context, "填写成功", Toast.LENGTH_SHORT);
		TaskInfo invitaTaskInfo = AppController.getInstance(context).getNewbieTask();

		// Without an invite task, navigation happens here. Otherwise InviteTaskCallback opens the
		// main screen.
		if (invitaTaskInfo != null) {
			MobclickAgent.onEvent(activity, activity.getString(R.string(
					activity, "taketeacher_process")), activity.getString(R.string(
					activity, "taketeacher_add_income")));
			// Step index 1 is submitted, so the invite task must have at least two steps.
			AppController.getInstance(context).completeStep((TaskStep) invitaTaskInfo.getSteps().get(1),
					new InviteTaskCallback(this, invitaTaskInfo, context));

		} else {
			if (activity.jumpToMain) {
				Intent i = new Intent(context, com.zentetec.content.activity.MainActivity.class);
				context.startActivity(i);
			}

		}
		// Result 13 is set and the screen closes at once, without waiting for the step submission
		// to finish.
		activity.setResult(13);
		activity.finish();
	}
}
