// Stand-in for the DOW (DuoMeng) offer-wall SDK. Downloads an ad's APK through the app's download
// layer (URL from the "dow" list of stubs/sdk/ads.json, found by id); awards no points: the wall's
// balance stays 0 and missions never report.
package cn.dow.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lf.controler.tools.download.DownloadTask;

import java.io.InputStream;

import org.json.JSONObject;

import cn.dow.android.listener.DataListener;
import cn.dow.android.listener.DownloadListener;
import sdkstub.StubSdk;

public class DOW {
	private static DOW instance;
	private final Context context;
	private DownloadListener downloadListener;

	private DOW(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DOW getInstance(Context context) {
		if (instance == null) {
			instance = new DOW(context);
		}
		return instance;
	}

	/** The one listener of all downloads; a new one replaces the last. */
	public void registerDownLoadListener(DownloadListener listener) {
		downloadListener = listener;
	}

	public void download(Context ctx, final Integer id, String pkg) {
		JSONObject ad = StubSdk.find("dow", "id", String.valueOf(id));
		StubSdk.downloadApk(context, ad == null ? null : ad.optString("url"), pkg,
				new com.lf.controler.tools.download.DownloadListener() {
					public void onDownloadStart(DownloadTask t) {
						if (downloadListener != null) downloadListener.onDownloadStart(id);
					}

					public void onDownloadPause(DownloadTask t) {
					}

					public void onDownloadRefresh(DownloadTask t, int progress) {
						if (downloadListener != null) downloadListener.onProgressChange(id, 100, progress);
					}

					public void onDownloadOver(int code, DownloadTask t, InputStream in) {
						if (downloadListener == null) {
							return;
						}
						if (code == -3) {
							downloadListener.onDownloadSuccess(id);
						} else {
							downloadListener.onDownloadFailed(id, "下载失败");
						}
					}
				});
	}

	public void addMissionListener(Context ctx, DataListener listener) {
	}

	/** Points are (spent, earned) as Doubles; nothing is ever earned here. */
	public void checkPoints(final DataListener listener) {
		StubSdk.post(new Runnable() {
			public void run() {
				listener.onResponse(Double.valueOf(0), Double.valueOf(0));
			}
		});
	}

	public void consumePoints(int amount, final DataListener listener) {
		StubSdk.post(new Runnable() {
			public void run() {
				listener.onError("积分不足");
			}
		});
	}

	public void show(Activity activity) {
		Log.i("DOW", "offer wall shown");
	}
}
