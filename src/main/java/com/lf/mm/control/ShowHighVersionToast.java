package com.lf.mm.control;

import android.widget.Toast;

import com.fentalix.tool.R;

final class ShowHighVersionToast implements Runnable {

	private UpdateDownloadListener downloadListener;

	ShowHighVersionToast(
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
