/*
 * Tests the update check and APK download, both from the settings screen and from UpdateChecker
 * directly, against a local BackendServer. Before each test Jobs.forget drops the UpdateManager
 * and ApkDownloadManager instances, so no state carries over between tests. The checker shows a
 * progress dialog, then either an UpdateDialog, an up-to-date toast or a failure, and the tests
 * read its checking and progressDialog fields to see that it has settled. Stopping the server
 * partway through a test produces the failed check and the failed download.
 */
package com.lf.mm.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lf.controler.tools.download.ApkDownloadManager;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.activity.content.SettingsActivity;
import com.lf.mm.control.update.UpdateManager;
import com.lf.mm.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/** A fresh process: no manager kept from an earlier test's application. */
	@Before
	public void freshProcess() throws Exception {
		Jobs.forget(UpdateManager.class, ApkDownloadManager.class);
	}

	/**
	 * Depth-first walk that adds each view before its children, so text collected from a dialog
	 * comes out in layout order.
	 */
	private static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void settingsFindsNewerVersionAndDownloadsItsApk() throws Exception {
		BackendServer server = Jobs.server();
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The app reports V1.0 and the served version is newer, so tapping update must bring up
		// the dialog.
		assertEquals("V1.0", ((TextView) activity.$("settings_text_version")).getText().toString());
		activity.$("settings_layout_update").performClick();
		Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<View> views = new ArrayList<View>();
		collect(dialog.getWindow().getDecorView(), views);
		String texts = "";
		ProgressBar progress = null;
		for (View v : views) {
			if (v instanceof TextView)
				texts += ((TextView) v).getText() + "|";
			if (v instanceof ProgressBar)
				progress = (ProgressBar) v;
		}
		// Title then description come first in the collected text; the ProgressBar found in the
		// same walk is checked after the download.
		assertTrue(texts, texts.startsWith("发现新版本|1. 新增每日签到\n2. 修复已知问题|"));

		NewUser.clickText(dialog.getWindow().getDecorView(), "确定");
		// The dialog closes once the download ends, and the bar must then read 100.
		Jobs.until(() -> !dialog.isShowing());
		assertEquals(100, progress.getProgress());
		final Intent[] started = new Intent[1];
		// Polls the application for the next started activity and keeps the first non-null intent,
		// which must be the install intent for the downloaded file.
		Jobs.until(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		Intent install = started[0];
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file at the intent's data path must be non-empty.
		assertTrue(new File(install.getData().getPath()).length() > 0);
		server.stop();
	}

	@Test
	public void sameVersionIsNewestAndAFailedCheckSaysWhy() throws Exception {
		BackendServer server = Jobs.server();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateChecker checker = new UpdateChecker(activity);
		// Reporting the current version as 1.1 means the served version is not newer, so only the
		// up-to-date toast follows and no UpdateDialog.
		checker.checkUpdate(true, true, "1.1");
		Jobs.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(checker.progressDialog.isShowing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

		server.stop();
		// With the server stopped the check fails; the test waits for checking to clear and the
		// progress dialog to close, and requires that the toast is not the up-to-date one.
		checker.checkUpdate(true, true, "1.0");
		Jobs.until(() -> !checker.checking);
		Jobs.until(() -> !checker.progressDialog.isShowing());
		assertFalse("已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aQuietFailedCheckClosesItsProgress() throws Exception {
		UpdateChecker checker = new UpdateChecker(Robolectric.buildActivity(Activity.class).setup().get());
		// No server is started here, so the check fails; even with false as the second argument
		// the progress dialog must close.
		checker.checkUpdate(true, false, "1.0");
		Jobs.until(() -> !checker.checking);
		Jobs.until(() -> !checker.progressDialog.isShowing());
	}

	@Test
	public void versionPartsCompareAsNumbers() throws Exception {
		BackendServer server = Jobs.server();
		// Serves version 1.10 against a current 1.9. Compared part by part as numbers, 10 beats 9
		// and the dialog must appear, while comparing as text or as the decimal 1.10 would rank it
		// lower.
		server.on("server.example", "update/check.json",
				r -> "{\"status\":\"ok\",\"message\":\"\",\"data\":{\"version\":\"1.10\",\"description\":\"\",\"url\":\"\"}}");
		new UpdateChecker(Robolectric.buildActivity(Activity.class).setup().get()).checkUpdate(true, true, "1.9");
		Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		server.stop();
	}

	@Test
	public void aFailedDownloadSaysSo() throws Exception {
		BackendServer server = Jobs.server();
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		activity.$("settings_layout_update").performClick();
		Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		// Stopping the server after the dialog appears lets the check succeed but makes the
		// download fail, which must end with the 下载失败 toast.
		server.stop();
		NewUser.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Jobs.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
