/*
 * show builds the dialog, registers a receiver for AdController's image and APK broadcasts, then
 * requests the full ad by the first unit's id. onResult fills the dialog on the UI thread, the
 * receiver updates the poster and the button text, and onClick launches, installs or downloads.
 * Every path ends in a dismissal, and onDismiss unregisters the receiver and finishes the
 * activity.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.AdCallback;
import com.fentalix.controler.tools.entry.ads.AdController;
import com.fentalix.controler.tools.entry.ads.AdInfo;
import com.fentalix.controler.tools.entry.ads.AdManager;

import java.util.List;

/**
 * Ad popup after an unlock: the poster and name of the first ad unit (an AdInfo),
 * with a button that downloads and installs the ad's app, or opens it once installed. Closing the
 * popup finishes the activity.
 */
public class UnlockPanel implements AdCallback, View.OnClickListener, DialogInterface.OnDismissListener {

	private Activity activity;
	private List advUnits;
	private Dialog dialog;
	private ImageView poster;
	private TextView name;
	private Button button;
	private String posterKey;
	private AdController controller;
	private AdManager manager;

	/**
	 * Registered without a handler, so these updates run on the main thread and may touch the
	 * views directly.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only image type 1, the poster prepared in onResult, is shown; image_type defaults to
			// -1, so broadcasts without it are ignored.
			if (AdController.ACTION_IMAGE_LOADED.equals(action) && intent.getIntExtra("image_type", -1) == 1) {
				poster.setImageBitmap(controller.loadImage(1, posterKey));
			} else if (AdController.ACTION_APK_PROGRESS.equals(action)) {
				button.setText("下载中 " + intent.getIntExtra("progress", 0) + "%");
			} else if (AdController.ACTION_APK_FINISH.equals(action)) {
				// the download opens the installer itself; the button opens it again
				button.setText("安装");
			} else if (AdController.ACTION_APK_FAIL.equals(action)) {
				button.setText("下载失败，重试");
			}
		}
	};

	public UnlockPanel(Activity activity, List advUnits) {
		this.activity = activity;
		this.advUnits = advUnits;
		this.controller = AdController.getInstance(activity);
	}

	public void show() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		poster = new ImageView(activity);
		poster.setAdjustViewBounds(true);
		name = new TextView(activity);
		button = new Button(activity);
		button.setText("下载");
		button.setOnClickListener(this);
		layout.addView(poster);
		layout.addView(name);
		layout.addView(button);
		dialog = new Dialog(activity);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(this);

		IntentFilter filter = new IntentFilter(AdController.ACTION_IMAGE_LOADED);
		filter.addAction(AdController.ACTION_APK_PROGRESS);
		filter.addAction(AdController.ACTION_APK_FINISH);
		filter.addAction(AdController.ACTION_APK_FAIL);
		// Registered before the empty-unit check so the dismissal below still leaves onDismiss a
		// receiver to unregister.
		activity.registerReceiver(receiver, filter);
		dialog.show();

		// Only the first unit is used, and only for its id; a null or empty list closes the popup,
		// which finishes the activity at once.
		Object unit = advUnits == null || advUnits.isEmpty() ? null : advUnits.get(0);
		if (unit == null) {
			dialog.dismiss();
			return;
		}
		String adId = ((AdInfo) unit).getAdId();
		new AdManager(activity.getApplicationContext()).requestAd(adId, this);
	}

	/** May come from the download thread. */
	@Override
	public void onResult(final AdInfo adInfo, final AdManager adManager) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// No ad means dismissal, which also finishes the activity.
				if (adInfo == null) {
					dialog.dismiss();
					return;
				}
				manager = adManager;
				// The controller gets this manager before isInstalled and prepareImage are called,
				// and the key that prepareImage(1) returns is the one the receiver later loads the
				// poster with.
				controller.setAdManager(adManager);
				name.setText(adInfo.getName());
				if (controller.isInstalled()) {
					button.setText("打开");
				}
				posterKey = controller.prepareImage(1);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// An installed app is opened through its launch intent, if it has one, and the popup
		// closes. Otherwise a download state of -3 installs again through the manager set in
		// onResult, any other negative state starts the download, and 0 or above does nothing.
		if (controller.isInstalled()) {
			Intent launch = activity.getPackageManager().getLaunchIntentForPackage(
					controller.getAdInfo().getPackageName());
			if (launch != null) {
				activity.startActivity(launch);
			}
			dialog.dismiss();
		} else if (controller.getDownloadState() == -3) {
			manager.installApk();
		} else if (controller.getDownloadState() < 0) {
			controller.startApkDownload();
		}
	}

	@Override
	public void onDismiss(DialogInterface d) {
		activity.unregisterReceiver(receiver);
		activity.finish();
	}
}
