package com.lf.mm.control.money;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Xml;
import android.widget.Toast;

import com.fentalix.controler.tools.entry.EntryPaths;
import com.fentalix.controler.tools.entry.ads.AdInfo;
import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.StringUtil;
import com.lf.mm.activity.content.help.HelpItem;
import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.view.tools.UnitConvert;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 常用工具: 存储目录与文件, XML 属性, 帮助条目, 统计事件, 尺寸与位图, 保存在本机的任务.
 */
public final class MoneyUtil {

	private static final String PREFS = "money_util";

	private MoneyUtil() {
	}

	// ---- 目录与文件 ----

	/** 外部存储上的应用目录（无外部存储时为内部目录） */
	public static String getStorageDir(Context context) {
		return new EntryPaths().getEntryRoot(context);
	}

	public static File getDataDir(Context context) {
		File dir = new File(getStorageDir(context), "data");
		dir.mkdirs();
		return dir;
	}

	public static File getDownloadDir(Context context) {
		File dir = new File(getStorageDir(context), "download");
		dir.mkdirs();
		return dir;
	}

	public static String getCookiePath(Context context) {
		return new File(context.getFilesDir(), "cookie").getAbsolutePath();
	}

	/** 文件内容, 读不到时为 null */
	public static String readFile(File file) {
		try {
			return readStream(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	public static String readFile(String path) {
		return readFile(new File(path));
	}

	public static void writeFile(String content, File file, boolean append) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file, append);
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	public static void writeFile(String path, String content, boolean append) {
		try {
			writeFile(content, new File(path), append);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 读完并关闭; null 流读作 "" */
	public static String readStream(InputStream in) throws IOException {
		return in == null ? "" : StringUtil.from(in);
	}

	/** 文件时间与当前时间在同一小时内 */
	public static boolean isRecent(long fileTime, long now) {
		return now >= fileTime && now - fileTime < 3600000L;
	}

	public static int countMatches(String text, String part) {
		if (text == null || part == null || part.length() == 0) return 0;
		int count = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
			count++;
		}
		return count;
	}

	// ---- 记录与统计 ----

	/** 记下一个值（getString 读回）并上报统计 */
	public static void record(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
		MobclickAgent.onEvent(context, key, value);
	}

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void recordEvent(Context context, String category, String event) {
		MobclickAgent.onEvent(context, category, event);
	}

	public static void recordEvent(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}

	// ---- XML ----

	/** 没有该属性时: 必需则抛出异常, 否则返回默认值 */
	public static String getAttribute(XmlPullParser parser, String name, boolean required, String def) throws Exception {
		String v = parser.getAttributeValue(null, name);
		if (v == null && required) throw new Exception("missing attribute " + name);
		return v == null ? def : v;
	}

	public static int getAttribute(XmlPullParser parser, String name, boolean required, int def) throws Exception {
		String v = getAttribute(parser, name, required, (String) null);
		return v == null ? def : Integer.parseInt(v.trim());
	}

	public static float getAttribute(XmlPullParser parser, String name, boolean required, float def) throws Exception {
		String v = getAttribute(parser, name, required, (String) null);
		return v == null ? def : Float.parseFloat(v.trim());
	}

	/** getAd.xml: &lt;ads&gt;&lt;ad id name icon poster package apk&gt;&lt;image url/&gt;...&lt;/ad&gt;&lt;/ads&gt; */
	public static List parseList(InputStream in) {
		List list = new ArrayList();
		try {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, "UTF-8");
			AdInfo ad = null;
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e != XmlPullParser.START_TAG) continue;
				if ("ad".equals(p.getName())) {
					ad = new AdInfo();
					ad.setAdId(p.getAttributeValue(null, "id"));
					ad.setName(p.getAttributeValue(null, "name"));
					ad.setIconUrl(p.getAttributeValue(null, "icon"));
					ad.setPosterUrl(p.getAttributeValue(null, "poster"));
					ad.setPackageName(p.getAttributeValue(null, "package"));
					ad.setApkUrl(p.getAttributeValue(null, "apk"));
					list.add(ad);
				} else if ("image".equals(p.getName()) && ad != null) {
					ad.addImageUrl(p.getAttributeValue(null, "url"));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 已缓存的广告位 id 的广告 (AdManager 下载的 getAd.xml) */
	public static List getAdvUnits(Context context, String id) {
		File file = new File(new EntryPaths().getEntryRoot(context) + "/.entrydata/.ad/" + id + "/" + id);
		try {
			return file.exists() ? parseList(new FileInputStream(file)) : new ArrayList();
		} catch (IOException e) {
			return new ArrayList();
		}
	}

	// ---- 兑换 ----

	public static List filterByType(String type, List items) {
		List list = new ArrayList();
		for (Object o : items) {
			if (type.equals(((ExchangeItem) o).getType())) list.add(o);
		}
		return list;
	}

	// ---- 帮助 ----

	/** 0 如何收徒, 1 收不到验证码, 2 收徒规则 */
	public static List<HelpItem> getHelpItems(Context context) {
		String[][] items = { { "如何收徒", "invite" }, { "收不到验证码怎么办", "code" }, { "收徒规则", "rule" } };
		List<HelpItem> list = new ArrayList<HelpItem>();
		for (String[] item : items) {
			HelpItem h = new HelpItem();
			h.setTitle(item[0]);
			h.setContent("http://server.example/help/" + item[1] + ".html");
			list.add(h);
		}
		return list;
	}

	// ---- 界面 ----

	public static int dpToPx(Context context, float dp) {
		return UnitConvert.DpToPx(context, dp);
	}

	/** 按遮罩的形状裁剪图片（图片缩放到遮罩大小） */
	public static Bitmap applyMask(Bitmap src, Bitmap mask) {
		Bitmap out = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(src, null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0, 0, paint);
		return out;
	}

	public static void openApp(String packageName, Context context) {
		Intent intent = ApkUtil.getLaunchIntent(context, packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void showPraiseNotice(Context context, String detail, String appName) {
		Toast.makeText(context, appName + ": " + detail, Toast.LENGTH_LONG).show();
	}

	// ---- 本机保存的任务 ----

	public static void saveTask(Context context, TaskStep step) {
		try {
			writeFile(step.toString(), new File(getDataDir(context), "tasks/" + step.getId()), false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static List<TaskStep> loadTasks(Context context) {
		List<TaskStep> list = new ArrayList<TaskStep>();
		File[] files = new File(getDataDir(context), "tasks").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			try {
				list.add(new TaskStep(new JSONObject(readFile(files[i]))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
