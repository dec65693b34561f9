/*
 * Receives the result of an update check and turns it into a message for the checker's handler. It
 * sends 1 with the UpdateInfo when the server version is newer than currentVersion, 2 when it is
 * not, and 3 on failure. It reads the checker's shared fields at result time and does nothing
 * visible once the checker's toast is null, as it is after release.
 */
package com.lf.mm.control;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.update.UpdateInfo;
import com.fentalix.tool.R;

final class UpdateCheckCallback implements IncomeCallback {
	private UpdateChecker updater;

	UpdateCheckCallback(UpdateChecker updater) {
		this.updater = updater;
	}
	
	@Override
	public void onFailure(int errorCode, String errorText) {
		// This is cleared before anything else, so a new checkUpdate can start even if the checker
		// was released.
		updater.checking = false;
		if (updater.toast != null) {
			if (updater.showErrors) {
				updater.toast.show(updater.context, errorText,
						Toast.LENGTH_SHORT);
			}
			updater.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onSuccess(Object result) {
		UpdateInfo info = (UpdateInfo) result;
		updater.checking = false;
		if (updater.toast == null) {
			return;
		}
		// Versions compare part by part as numbers, so 1.9 is older than 1.10.
		String[] current = updater.currentVersion.split("\\.");
		String[] latest = info.getVersion().split("\\.");
		int order = 0;
		for (int i = 0; order == 0 && i < Math.min(current.length, latest.length); i++) {
			// A part with more digits is the larger number; parts of one length compare digit by digit.
			if (current[i].length() != latest[i].length()) {
				order = current[i].length() - latest[i].length();
			} else {
				order = current[i].compareTo(latest[i]);
			}
		}
		if (order == 0) {
			order = current.length - latest.length;
		}
		// Only a strictly newer server version opens the update dialog; an equal version counts as
		// up to date.
		if (order < 0) {
			Message message = updater.handler.obtainMessage();
			message.what = 1;
			message.obj = info;
			updater.handler.sendMessage(message);
		} else {
			if (updater.showErrors) {
				updater.toast.show(
						updater.context,
						updater.context
								.getString(R.string(updater.context, "ssmm_settings_update_high_version")),
						Toast.LENGTH_LONG);
			}
			updater.handler.sendEmptyMessage(2);
		}
	}
}
