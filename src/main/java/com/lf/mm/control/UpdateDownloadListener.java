/*
 * Relays download callbacks to the checker's handler as messages: 4 with the percent while
 * downloading and 5 when the download ends. The start, pause, install and activity callbacks are
 * ignored.
 */
package com.lf.mm.control;

import android.os.Message;

import com.lf.controler.tools.download.DownloadTask;
import com.lf.controler.tools.download.MultiFunDownload;

import java.io.InputStream;

final class UpdateDownloadListener implements
		MultiFunDownload.MultiDownloadListener {
	
	UpdateChecker updater;

	UpdateDownloadListener(UpdateChecker updateChecker) {
		this.updater = updateChecker;
	}
	
	@Override
	public void onDownloadOver(int statusCode, DownloadTask task, InputStream is) {
		Message msg = updater.handler.obtainMessage();
		msg.what = 5;
		// -3: 下载完成
		if (statusCode == -3) {
			// Setting 100 fills the bar before message 5 closes the dialog. Any other status sends
			// -1 and also posts a ShowDownloadFailToast to the handler's thread.
			msg.arg1 = 100;
		} else {
			msg.arg1 = -1;
			updater.handler.post(new ShowDownloadFailToast(this));
		}
		updater.handler.sendMessage(msg);
	}
	
	@Override
	public void onDownloadPause(DownloadTask task) {
	}

	@Override
	public void onDownloadRefresh(DownloadTask task, int progress) {
		final Message msg = updater.handler.obtainMessage();
		msg.what = 4;
		msg.arg1 = progress;
		updater.handler.sendMessage(msg);
	}

	@Override
	public void onDownloadStart(DownloadTask task) {
	}

	@Override
	public void onInstall(DownloadTask task) {
	}

	@Override
	public void onStartActivity(DownloadTask task) {
	}
}
