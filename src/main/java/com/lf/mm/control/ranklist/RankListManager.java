/*
 * Process-wide entry point for the rank list; it owns a RankListLoader and exposes its three
 * lists. refresh runs the cache check on a new thread. RankListRefreshCallback then either reloads
 * the cache or fetches fresh data, and callers learn the outcome only through the ACTION_SUCCESS
 * or ACTION_FAIL broadcasts. Until one of those paths has loaded data, the getters return null.
 */
package com.lf.mm.control.ranklist;

import android.content.Context;

import java.util.List;

public final class RankListManager {

	private static RankListManager instance;

	public static String ACTION_SUCCESS = "com.lf.linghua.RankListManager_ranklist.data.success";

	public static String ACTION_FAIL = "com.lf.linghua.RankListManager_ranklist.data.fail";

	Context context;

	RankListLoader loader;

	private RankListManager(Context context) {
		this.context = context;
		this.loader = new RankListLoader(context);
	}

	/**
	 * 返回RankListManager的实例
	 */
	public static RankListManager getInstance(Context context) {
		// Only the context from the first call is kept; contexts passed in later calls are
		// ignored.
		if (instance == null) {
			instance = new RankListManager(context);
		}
		return instance;
	}

	/**
	 * 1.加载缓存到内存 2.尝试刷新排行榜 3.发送广播
	 */
	public final void refresh() {
		RankListRefreshCallback callback = new RankListRefreshCallback(this);
		new Thread(new RankListCacheChecker(this, callback)).start();
	}

	/**
	 * 返回排行榜中的orderList数据
	 */
	public final List getOrders() {
		return this.loader.getOrders();
	}

	/**
	 * 返回排行榜中的好友列表
	 */
	public final List getFriends() {
		return this.loader.getFriends();
	}

	/**
	 * 返回排行榜中的收益信息
	 */
	public final List getIncomes() {
		return this.loader.getIncomes();
	}

}
