// Stand-in for the "aga.fdf.grd" (SanYou) offer-wall SDK: events of an ad's APK download, by ad id.
package aga.fdf.grd.os.df;

public interface DiyAppNotify {
	void onDownloadStart(int adId);

	void onDownloadProgressUpdate(int adId, long partSize, long downloadedSize, int progress, long remainSize);

	void onDownloadSuccess(int adId);

	void onDownloadFailed(int adId);

	void onInstallSuccess(int adId);
}
