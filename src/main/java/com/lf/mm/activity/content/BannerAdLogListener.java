package com.lf.mm.activity.content;

import android.util.Log;

import com.baidu.appx.BDBannerAd;

/**
 * Logs each banner ad event under NewTaskListActivity.TAG at error level and takes no other
 * action. The activity argument is not kept.
 */
final class BannerAdLogListener implements BDBannerAd.BannerAdListener {

	BannerAdLogListener(NewTaskListActivity activity) {
	}

	@Override
	public final void onAdvertisementDataDidLoadFailure() {
		Log.e(NewTaskListActivity.TAG, "load failure");
	}

	@Override
	public final void onAdvertisementDataDidLoadSuccess() {
		Log.e(NewTaskListActivity.TAG, "load success");
	}

	@Override
	public final void onAdvertisementViewDidClick() {
		Log.e(NewTaskListActivity.TAG, "on click");
	}

	@Override
	public final void onAdvertisementViewDidShow() {
		Log.e(NewTaskListActivity.TAG, "on show");
	}

	@Override
	public final void onAdvertisementViewWillStartNewIntent() {
		Log.e(NewTaskListActivity.TAG, "leave app");
	}
}
