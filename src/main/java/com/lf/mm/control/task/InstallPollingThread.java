package com.lf.mm.control.task;

/**
 * Used before API 15: watches the store app come to the front and leave it again (at most 10
 * minutes), then calls onFinish.
 */
class InstallPollingThread extends Thread {

	private final MarketPraiseTask host;
	private final String storePackage;

	InstallPollingThread(MarketPraiseTask host, String storePackage) {
		this.host = host;
		this.storePackage = storePackage;
	}

	@Override
	public void run() {
		boolean seen = false;
		for (int i = 0; i < 600; i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			boolean front = false;
			for (String pkg : host.getRunningPackages()) {
				front |= storePackage.equals(pkg);
			}
			if (front) {
				seen = true;
			} else if (seen) {
				onFinish();
				return;
			}
		}
	}

	public void onFinish() {
	}
}
