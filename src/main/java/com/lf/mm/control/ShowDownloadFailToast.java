/*
 * Runnable that shows a long toast saying the update download failed, with the text looked up by
 * resource name. It reaches the toast helper and context through the listener's updater, so that
 * updater must be set when run() is called.
 */
package com.lf.mm.control;

import android.widget.Toast;

import com.fentalix.tool.R;

final class ShowDownloadFailToast implements Runnable {

	private UpdateDownloadListener downloadListener;

	ShowDownloadFailToast(
			UpdateDownloadListener updateDownloadListener) {
		this.downloadListener = updateDownloadListener;
	}
	
	@Override
	public void run() {
		downloadListener.updater.toast.show(
				downloadListener.updater.context, downloadListener.updater.context
						.getString(R.string(downloadListener.updater.context, "ssmm_settings_update_download_fail")), Toast.LENGTH_LONG);
	}
}
