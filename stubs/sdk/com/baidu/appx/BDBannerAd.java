// Stand-in for the Baidu banner ad SDK: the banner's event listener.
package com.baidu.appx;

public class BDBannerAd {
	public interface BannerAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewWillStartNewIntent();
	}
}
