// Stand-in for the Baidu banner ad SDK: a banner view that serves no ad (it reports a load failure)
// and so, as a banner without an ad, shows nothing and takes no room.
package com.baidu.appx;

import android.app.Activity;
import android.view.View;

public class BDBannerAd extends View {
	public interface BannerAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewWillStartNewIntent();
	}

	public BDBannerAd(Activity activity, String apiKey, String adId) {
		super(activity);
		setVisibility(GONE);
	}

	/**
	 * The failure is posted to the view, so the listener hears it only after setAdListener
	 * returns, and it never hears a success.
	 */
	public void setAdListener(final BannerAdListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onAdvertisementDataDidLoadFailure();
			}
		});
	}
}
