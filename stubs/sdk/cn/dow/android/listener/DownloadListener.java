// Stand-in for the DOW (DuoMeng) offer-wall SDK: events of an ad's APK download, by download id.
package cn.dow.android.listener;

public interface DownloadListener {
	void onDownloadStart(int id);

	void onProgressChange(int id, long total, long current);

	void onDownloadSuccess(int id);

	void onDownloadFailed(int id, String message);

	void onInstallSuccess(int id);
}
