// Stand-in for the "aga.fdf.grd" (SanYou) offer-wall SDK. Its ad list is the "sanyou" list of
// stubs/sdk/ads.json (answered at once: the real call is a blocking one, made off the main thread). Opening an ad (found by ad_id in the
// "sanyou" list of stubs/sdk/ads.json) downloads its APK through the app's download layer to
// Downloads/<pack_name>.apk and tells every registered listener on the main thread; no points are awarded here.
package aga.fdf.grd.os.df;

import android.app.Activity;
import android.content.Context;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sdkstub.StubSdk;

public class DiyOfferWallManager {
	private static DiyOfferWallManager instance;
	private final Context context;
	private final List<DiyAppNotify> listeners = new CopyOnWriteArrayList<DiyAppNotify>();

	private DiyOfferWallManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DiyOfferWallManager getInstance(Context context) {
		if (instance == null) {
			instance = new DiyOfferWallManager(context);
		}
		return instance;
	}

	public void registerListener(DiyAppNotify listener) {
		listeners.add(listener);
	}

	/** Page is 1-based. */
	public List<AppSummaryObject> getOfferWallAdList(int page, int count) {
		List<AppSummaryObject> list = new ArrayList<AppSummaryObject>();
		JSONArray ads = StubSdk.ads().optJSONArray("sanyou");
		for (int i = (page - 1) * count; ads != null && i < ads.length() && list.size() < count; i++) {
			JSONObject o = ads.optJSONObject(i);
			AppSummaryObject app = new AppSummaryObject();
			app.adId = o.optInt("ad_id");
			app.appName = o.optString("name");
			app.packageName = o.optString("pack_name");
			app.iconUrl = o.optString("icon");
			app.points = o.optInt("points");
			list.add(app);
		}
		return list;
	}

	public void openOrDownloadApp(Activity activity, final AppSummaryObject app) {
		final int id = app.getAdId();
		JSONObject ad = StubSdk.find("sanyou", "ad_id", String.valueOf(id));
		if (ad == null) {
			StubSdk.post(new Runnable() {
				public void run() {
					for (DiyAppNotify l : listeners) l.onDownloadFailed(id);
				}
			});
			return;
		}
		StubSdk.downloadApk(context, ad.optString("url"), ad.optString("pack_name"), new DownloadListener() {
			public void onDownloadStart(DownloadTask t) {
				StubSdk.post(new Runnable() {
					public void run() {
						for (DiyAppNotify l : listeners) l.onDownloadStart(id);
					}
				});
			}

			public void onDownloadPause(DownloadTask t) {
			}

			public void onDownloadRefresh(DownloadTask t, final int progress) {
				StubSdk.post(new Runnable() {
					public void run() {
						for (DiyAppNotify l : listeners) l.onDownloadProgressUpdate(id, 100, progress, progress, 100 - progress);
					}
				});
			}

			public void onDownloadOver(final int code, DownloadTask t, InputStream in) {
				StubSdk.post(new Runnable() {
					public void run() {
						for (DiyAppNotify l : listeners) {
							if (code == -3) l.onDownloadSuccess(id);
							else l.onDownloadFailed(id);
						}
					}
				});
			}
		});
	}
}
