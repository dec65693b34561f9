package com.fentalix.controler.tools.entry.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.fentalix.controler.tools.entry.EntryPaths;
import com.fentalix.screensaver.view.saver.core.ScreenSaverManager;
import com.fentalix.screensaver.view.saver.extend.UnlockActivity;
import com.fentalix.screensaver.view.saver.extend.UnlockService;
import com.fentalix.tool.R;
import com.lf.controler.tools.MyEncryption;
import com.lf.mm.Jobs;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.server.BackendServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The unlock ad popup, its APK download and install, and the uninstall record. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAdTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops started activities until one's component class matches and returns it, or null once the
	 * queue is empty. Intents without a component are skipped. Every intent it passes over is
	 * consumed, so later checks only see starts queued after the match.
	 */
	private Intent nextStarted(String className) {
		Intent i;
		do {
			i = Shadows.shadowOf(app).getNextStartedActivity();
		} while (i != null && (i.getComponent() == null || !className.equals(i.getComponent().getClassName())));
		return i;
	}

	@Test
	public void unlockShowsAdThatDownloadsInstallsOpensAndUninstallIsRecorded() throws Exception {
		BackendServer server = Jobs.server();
		ScreenSaverManager.getInstance(app).start();
		// Creates the service from the intent that start() queued and delivers its start command
		// twice, with start ids 1 and 2.
		Robolectric.buildService(UnlockService.class, Shadows.shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1).startCommand(0, 2);
		// Waits until unit 1077 has locally stored ad units, so the popup below reads them without
		// going to the server.
		Jobs.until(() -> !MoneyUtil.getAdvUnits(app, "1077").isEmpty());
		// the server's ad changes: within 24 h the popup reads the cached one
		Map<String, Object> ad = (Map<String, Object>) ((List<Object>) server.data("ads")).get(0);
		// The server's entry is renamed after caching, yet the title check below still expects the
		// earlier name, which shows the popup reads the cache.
		ad.put("name", "新名字");

		app.sendBroadcast(new Intent("screen_unlock"));
		Jobs.pass(100);
		UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class, nextStarted(UnlockActivity.class.getName()))
				.setup().get();
		// Since nextStarted already consumed the first UnlockActivity start, a null here means the
		// single unlock queued no second one.
		assertNull("one unlock opens the popup once", nextStarted(UnlockActivity.class.getName()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The popup's children are read by position: 0 is the poster, 1 the title, 2 the button;
		// reordering the layout breaks these casts.
		ViewGroup panel = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		final ImageView poster = (ImageView) panel.getChildAt(0);
		final Button button = (Button) panel.getChildAt(2);
		assertEquals("水果消消乐", ((TextView) panel.getChildAt(1)).getText().toString());
		// The poster image loads asynchronously, so the test waits for its drawable.
		Jobs.until(() -> poster.getDrawable() != null);

		// download: progress, then the installer; the device reads the package from the APK
		String apk = new EntryPaths().getApkDir(app) + "/" + MyEncryption.genMD5((String) ad.get("apk")) + ".apk";
		// Registers this package info as what the package manager reports for the APK at the path
		// built above (APK dir, MD5 of the ad's apk value, ".apk"). The path must match exactly
		// where the download saves, or the app reading the archive finds no package.
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.fruitgame";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
		pm.setPackageArchiveInfo(apk, game);
		final List<Integer> progress = new ArrayList<Integer>();
		// Collects each progress extra in arrival order, with -1 when an intent carries none.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				progress.add(intent.getIntExtra("progress", -1));
			}
		}, new IntentFilter(AdController.ACTION_APK_PROGRESS));
		button.performClick();
		// The button's text turning to "安装" marks the end of the download; the last progress value
		// must then be 100.
		Jobs.until(() -> "安装".equals(button.getText().toString()));
		assertEquals(100, (int) progress.get(progress.size() - 1));
		// Exactly one installer start: a VIEW intent whose data path ends with the saved APK's
		// file name.
		Intent installer = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertTrue(installer.getData().getPath().endsWith(new File(apk).getName()));
		assertNull("the installer opens once", Shadows.shadowOf(app).getNextStartedActivity());

		// installed: recorded, the game opens, and the popup's button opens it too
		ComponentName main = new ComponentName(game.packageName, "com.example.fruitgame.Main");
		// Adds the package with a launcher activity and broadcasts PACKAGE_ADDED; the pass lets
		// the app's receivers run on the looper.
		Jobs.install(game.packageName, main.getClassName());
		Uri gameUri = Uri.parse("package:" + game.packageName);
		Jobs.pass(100);
		// The install log maps "package:<name>" to the ad unit id that led to the install.
		SharedPreferences installs = app.getSharedPreferences("lf_myad_installation_log", 0);
		assertEquals("1077", installs.getString("package:" + game.packageName, null));
		// The install alone launches the game; the button click afterwards launches it again and
		// finishes the popup activity.
		assertEquals(main, Shadows.shadowOf(app).getNextStartedActivity().getComponent());
		button.performClick();
		Jobs.pass(100);
		assertEquals(main, Shadows.shadowOf(app).getNextStartedActivity().getComponent());
		assertTrue(activity.isFinishing());

		// removed: the record goes and the uninstall is reported once
		pm.removePackage(game.packageName);
		// the system's broadcast to the manifest's receiver (the host's registration keeps no data scheme)
		List<BroadcastReceiver> removed = Shadows.shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_REMOVED));
		assertEquals(JustListenAdUninstall.class, removed.get(0).getClass());
		// Calls the receiver directly with a package URI in the intent's data, as the system's
		// removal broadcast carries it.
		removed.get(0).onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, gameUri));
		assertFalse(installs.contains("package:" + game.packageName));
		// The once-only flag key is "<category>/<ad id>/uninstall", with the category read from
		// the module_ggtj string resource.
		String category = app.getString(R.string(app, "module_ggtj"));
		assertTrue(app.getSharedPreferences("datacollect_once", 0).getBoolean(category + "/1077/uninstall", false));

		// an ad the server does not have: no ad, and nothing is cached
		final AdInfo[] answer = { new AdInfo() };
		final AdManager unknown = new AdManager(app);
		unknown.requestAd("404", new AdCallback() {
			@Override
			public void onResult(AdInfo adInfo, AdManager adManager) {
				answer[0] = adInfo;
			}
		});
		Jobs.until(() -> answer[0] == null);
		assertFalse(unknown.getAdFile().exists());
		server.stop();
	}
}
