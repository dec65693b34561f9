// Shared by the SDK stand-ins in stubs/sdk (not an outside SDK itself): the place the location
// stand-ins report, the ad lists of the offer-wall stand-ins, and their APK downloads.
package sdkstub;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.StringUtil;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.File;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Everything is static. ads() parses ads.json once and caches it under the class lock, so a
 * missing or broken file throws on every call until it loads. The location getters re-read System
 * properties on each call, and post() always runs its task on the main looper.
 */
public final class StubSdk {
	private static JSONObject ads;

	/** The place the location stand-ins report: System properties, with Beijing as the default. */
	public static String city() {
		return System.getProperty("stub.location.city", "北京");
	}

	public static String province() {
		return System.getProperty("stub.location.province", "北京");
	}

	public static String district() {
		return System.getProperty("stub.location.district", "东城区");
	}

	public static double latitude() {
		return Double.parseDouble(System.getProperty("stub.location.lat", "39.9042"));
	}

	public static double longitude() {
		return Double.parseDouble(System.getProperty("stub.location.lng", "116.4074"));
	}

	/** The ad data of all the offer walls: class-path resource "/ads.json" (the file stubs/sdk/ads.json). */
	public static synchronized JSONObject ads() {
		if (ads == null) {
			try {
				ads = new JSONObject(StringUtil.from(StubSdk.class.getResourceAsStream("/ads.json")));
			} catch (Exception e) {
				throw new RuntimeException("no SDK ad data (ads.json)", e);
			}
		}
		return ads;
	}

	/** The entry of the array ads()[section] whose key has the given value, or null. */
	public static JSONObject find(String section, String key, String value) {
		JSONArray list = ads().optJSONArray(section);
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (String.valueOf(value).equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/**
	 * Downloads an ad's APK through the app's download layer to public Downloads/<package>.apk. Without a URL in
	 * the ad data, the file is http://cdn.example/apk/<package>.apk. A null listener: nobody is told.
	 */
	public static void downloadApk(Context context, String url, String pkg, DownloadListener listener) {
		DownloadTask task = new DownloadTask();
		task.mUrl = url == null || url.length() == 0 ? "http://cdn.example/apk/" + pkg + ".apk" : url;
		task.mPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), pkg + ".apk").getAbsolutePath();
		DownloadCenter.getInstance(context).start(task, listener != null ? listener : new DownloadListener() {
			public void onDownloadStart(DownloadTask t) {
			}

			public void onDownloadPause(DownloadTask t) {
			}

			public void onDownloadRefresh(DownloadTask t, int progress) {
			}

			public void onDownloadOver(int code, DownloadTask t, InputStream in) {
			}
		});
	}
}
