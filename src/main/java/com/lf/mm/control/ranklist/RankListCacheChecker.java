/*
 * Decides whether the rank list must be fetched from the network and passes the answer to the
 * callback as a Boolean. It passes FALSE when the cache file exists and MoneyUtil.isRecent accepts
 * its modification time against SaveTime's clock, and TRUE otherwise. Any exception during the
 * check also yields TRUE, so a failed check leads to a fetch.
 */
package com.lf.mm.control.ranklist;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.view.tools.imagecache.CallBack;

final class RankListCacheChecker implements Runnable {

	private RankListManager manager;

	private final CallBack callback;

	RankListCacheChecker(RankListManager manager, CallBack callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (manager.loader.getCacheFile().exists()) {
			try {
				// 缓存仍有效时不再请求网络
				if(MoneyUtil.isRecent(this.manager.loader.getCacheFile().lastModified(), SaveTime.getInstance(manager.context).currentTimeMillis()))
                    callback.onResult(Boolean.FALSE);
				else
				    callback.onResult(Boolean.TRUE);
			} catch (Exception e) {
				callback.onResult(Boolean.TRUE);
				e.printStackTrace();
			}
		} else {
			callback.onResult(Boolean.TRUE);
		}
	}

}
