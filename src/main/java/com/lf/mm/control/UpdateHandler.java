/*
 * Runs on the checker's thread and does all the dialog work of the update flow, choosing by the
 * message code that the check callback and the download listener send.
 */
package com.lf.mm.control;

import android.os.Handler;
import android.os.Message;

import com.lf.mm.control.update.UpdateInfo;
import com.fentalix.tool.R;

final class UpdateHandler extends Handler {

	UpdateChecker updater;

	UpdateHandler(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			final UpdateInfo info = (UpdateInfo) msg.obj;
			
			updater.progressDialog.dismiss();
			
			// Messages 4 and 5 use this dialog, so they depend on message 1 having arrived first.
			updater.updateDialog = new UpdateDialog(this, updater.context,
					updater.context
							.getString(R.string(updater.context, "ssmm_settings_update_title")),
					info.getDescription(), info);
			updater.updateDialog.show();
			break;
		case 2:
		// A failed check and a check with no newer version end the same way: only the progress
		// dialog closes.
		case 3:
			updater.progressDialog.dismiss();
			break;
		case 4:
			updater.updateDialog.setProgress(msg.arg1);
			break;
		case 5:
			updater.updateDialog.setProgress(msg.arg1);
			updater.updateDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
