package com.lf.mm.activity.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;

/**
 * When assets finish loading, it applies the first resource of list "-6". When setup finishes, it
 * lets WelcomeActivity jump.
 */
class AssetsReceiver extends BroadcastReceiver {
	private WelcomeActivity activity;

	AssetsReceiver(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("screensaver_assets_loaded".equals(intent.getAction())) {
			// The "-6" list must not be empty here, or get(0) throws.
			CommonResource res = (CommonResource) ResourceManager
					.getInstance(context).getResourceList("-6").get(0);
			ResourceManager.getInstance(context).applyResource(res, context);
		} else if ("screen_set_finish".equals(intent.getAction())) {
			activity.screenSetFinished = true;
			activity.jump();
		}
	}
}
