/*
 * Walks the settings screen through Robolectric shadows. The help entry leads to a list whose item
 * opens a web page, and the test fetches that page's URL. The phone-adaptation screen opens system
 * settings pages plus a guide activity, and the guide's text and target change when a certain
 * system package is installed. Finally, notification access is granted in the secure settings and
 * a resume must refresh the status text. open() does the hand-off each time: it pops the last
 * started intent, checks its target and builds that activity from it.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.view.LFWebActivity;
import com.lf.mm.Jobs;
import com.lf.mm.activity.content.help.HelpItem;
import com.lf.mm.activity.content.settings.MobileMatch;
import com.lf.mm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Consumes the shadow's most recent started intent, so each call must follow the launch it
	 * means to open; building from that intent hands its extras to the new activity.
	 */
	private static <T extends Activity> T open(Activity from, Class<T> expected) {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@Test
	public void helpListsItsItemsAndOpensAPageTheServerServes() throws Exception {
		BackendServer server = Jobs.server();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.$("settings_layout_help").performClick();
		CheatsHelp help = open(settings, CheatsHelp.class);
		ListView list = (ListView) help.$("ssmm_help_listview");
		// Three help items; item 1's title is checked both on the model and in its inflated row.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("收不到验证码怎么办", ((HelpItem) list.getAdapter().getItem(1)).getTitle());
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id(help, "ssmm_help_tetx_title"));
		assertEquals("收不到验证码怎么办", row.getText().toString());

		// Clicks position 1 with id 1 and no view.
		list.performItemClick(null, 1, 1);
		LFWebActivity web = open(help, LFWebActivity.class);
		// The web activity's content root holds a container whose second child is the WebView; the
		// shadow records the URL that view loaded.
		android.view.ViewGroup page0 = (android.view.ViewGroup) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		String url = Shadows.shadowOf((android.webkit.WebView) page0.getChildAt(1)).getLastLoadedUrl();
		InputStream in = new URL(url).openStream();
		// The \A delimiter makes Scanner return the whole body as one token.
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// The served page's title must equal the clicked item's title, so the URL must carry which
		// item was chosen.
		assertTrue(page, page.contains("<title>收不到验证码怎么办</title>"));
		server.stop();
	}

	@Test
	public void phoneAdaptationOpensTheSystemPagesWithItsGuide() throws Exception {
		// The controller is kept so the same settings activity can later be paused and resumed.
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		TextView notify = (TextView) settings.$("settings_text_notify");
		// Notification access starts off because the secure setting lists no listener for this app
		// yet.
		assertEquals("通知未开启", notify.getText().toString());
		settings.$("settings_layout_mobile_match").performClick();
		MobileMatch match = open(settings, MobileMatch.class);
		TextView brandRow = (TextView) ((android.view.ViewGroup) match.findViewById(R.id(match, "ssmm_mobile_match_phone_match"))).getChildAt(0);
		// The first row joins the upper-cased Build.BRAND with a fixed suffix.
		assertEquals(android.os.Build.BRAND.toUpperCase() + " 适配", brandRow.getText().toString());

		match.findViewById(R.id(match, "ssmm_mobile_match_phone_match")).performClick();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
				Shadows.shadowOf(match).getNextStartedActivity().getAction());
		assertEquals("勾选" + match.getString(R.string(match, "app_name")) + "后按返回键即可。", ShadowToast.getTextOfLatestToast());

		// This click starts two activities, and the pops return the most recent first, so open()
		// gets the guide and the next pop gets the system page's intent.
		match.findViewById(R.id(match, "ssmm_mobile_match_close_system_screen")).performClick();
		// the guide comes last, over the system page
		assertEquals("选择：无/关闭", text(open(match, CloseSystemScreenActivity.class)));
		assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, Shadows.shadowOf(match).getNextStartedActivity().getAction());

		// on MIUI the guide goes with the developer settings
		PackageInfo miui = new PackageInfo();
		// A package with this name and the system flag is installed, and the screen then shows the
		// developer-options guide and opens the developer settings instead.
		miui.packageName = "com.miui.securitycenter.x";
		miui.applicationInfo = new ApplicationInfo();
		miui.applicationInfo.packageName = miui.packageName;
		miui.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		Shadows.shadowOf(match.getPackageManager()).installPackage(miui);
		match.findViewById(R.id(match, "ssmm_mobile_match_close_system_screen")).performClick();
		assertTrue(text(open(match, CloseSystemScreenActivity.class)).startsWith("第一步：开启开发者选项"));
		assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", Shadows.shadowOf(match).getNextStartedActivity().getAction());

		// back in the settings, notification access shows as on once granted
		Settings.Secure.putString(settings.getContentResolver(), "enabled_notification_listeners",
				settings.getPackageName() + "/com.fentalix.screensaver.controler.content.HighVersionNotifyCenter");
		// The secure setting written just before names this app's listener component; pause then
		// resume makes the settings screen read it again.
		controller.pause().resume();
		assertEquals("通知已开启", notify.getText().toString());
	}

	/**
	 * Returns the text of the content root's first child, which must be a TextView for the
	 * activities passed here.
	 */
	private static String text(Activity a) {
		android.view.ViewGroup content = (android.view.ViewGroup) a.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}
}
