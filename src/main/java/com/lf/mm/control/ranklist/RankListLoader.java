/*
 * Keeps the rank-list cache file and three lists parsed from it: orders, friends and incomes.
 * fetchRankList downloads fresh data, and RankListResponseHandler writes it to the cache file and
 * reparses it; reload reparses the existing file without any download. The lists stay null until a
 * load method runs, and each load method rereads the whole file on its own.
 */
package com.lf.mm.control.ranklist;

import android.content.Context;

import com.lf.controler.tools.SaveTime;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 榜单信息加载
 * 
 */
final class RankListLoader {

	private List orders;

	private List friends;

	private List incomes;

	private Context context;

	/**
	 * Set once in the constructor to .ranklist/<package name>/raw under ImageKeyBuilder's root. It
	 * is package-visible so RankListResponseHandler can write to it.
	 */
	File cacheFile;

	public RankListLoader(Context context) {
		this.context = context;
		ImageKeyBuilder keyBuilder = new ImageKeyBuilder(context);
		File file = new File(keyBuilder.getRootDir(), new StringBuilder()
				.append(".ranklist").append(File.separator)
				.append(context.getPackageName()).append(File.separator)
				.append("raw").toString());
		// Creates the .ranklist/<package name> directory so the first write of raw has a parent.
		file.getParentFile().mkdirs();
		this.cacheFile = file;
	}

	/**
	 * Parses the orderList array into OrderRankItem objects. A missing file, bad JSON or a missing
	 * key leaves an empty list. An item that fails to build is skipped, so one bad entry doesn't
	 * drop the rest.
	 */
	final void loadOrders() {

		List list = new ArrayList();
		try {
			String s = MoneyUtil.readFile(cacheFile);
			JSONObject jsonobject = new JSONObject(s);
		    JSONArray orderlist = jsonobject.getJSONArray("orderList");
			int i = 0;
			for (int j = orderlist.length(); i < j; i++) {
                try
                {
                    com.lf.mm.control.ranklist.model.OrderRankItem item = new com.lf.mm.control.ranklist.model.OrderRankItem(orderlist.getJSONObject(i));
                    list.add(item);
                }
                catch(Exception ignored)
                {
                }
			}
		} catch (Exception e) {

		}
		// Assigned even after a failure, so orders is non-null once this has run.
		this.orders = list;
	}

	final void loadFriends() {

		List list = new ArrayList();
		try {
			String s = MoneyUtil.readFile(cacheFile);
			JSONObject jsonobject = new JSONObject(s);
			// The key is spelled firendsList here and must match the cached JSON exactly,
			// otherwise the friends list stays empty.
			JSONArray friendslist = jsonobject.getJSONArray("firendsList");
			int i = 0;
			for (int j = friendslist.length(); i < j; i++) {
                try
                {
                    com.lf.mm.control.ranklist.model.FriendRankItem item = new com.lf.mm.control.ranklist.model.FriendRankItem(friendslist.getJSONObject(i));
                    list.add(item);
                }
                catch(Exception ignored)
                {
                }
			}
		} catch (Exception e) {

		}
		this.friends = list;
	}

	final void loadIncomes() {

		List list = new ArrayList();
		try {
			String s = MoneyUtil.readFile(cacheFile);
			JSONObject jsonobject = new JSONObject(s);
		    // Same parse-and-skip rules as loadOrders, producing IncomeRankItem objects.
		    JSONArray incomeslist = jsonobject.getJSONArray("incomeList");
			int i = 0;
			for (int j = incomeslist.length(); i < j; i++) {
                try
                {
                    com.lf.mm.control.ranklist.model.IncomeRankItem item = new com.lf.mm.control.ranklist.model.IncomeRankItem(incomeslist.getJSONObject(i));
                    list.add(item);
                }
                catch(Exception ignored)
                {
                }
			}

		} catch (Exception e) {
		}
		this.incomes = list;
	}

	/**
	 * Used when the cache is still recent; rebuilds all three lists from disk without any network
	 * access.
	 */
	public final void reload() {
	    loadOrders();
	    loadFriends();
	    loadIncomes();
	}

	public final void fetchRankList(IncomeCallback callback) {
		
	    // The time parameter is the SaveTime clock formatted down to the hour, so all requests
	    // within the same hour send the same value.
	    String s = new StringBuilder()
	    .append("http://rank.example/activity/money_user_top/getRankingList.json?")
	    .append("appKey=").append("YOUR_APP_KEY")
	    .append("&time=").append((new SimpleDateFormat("yyyy-MM-dd-HH")).format(new Date(SaveTime.getInstance(context).currentTimeMillis()))).toString();
	    DownloadTask downloadtask = new DownloadTask();
        downloadtask.mUrl = s;
        downloadtask.mIsSimple = true;
        // Tag and id are the same fixed string for every rank-list request.
        downloadtask.mTag = "requestRankListData";
        downloadtask.mId = "requestRankListData";
        // The handler saves and parses the response, then reports to the callback.
        DownloadCenter.getInstance(context).start(downloadtask, new RankListResponseHandler(this, callback));
        
	}

	public final File getCacheFile() {
		return this.cacheFile;
	}

	/**
	 * Null until one of the load methods has run.
	 */
	public final List getOrders() {
		return this.orders;
	}

	public final List getFriends() {
		return this.friends;
	}

	public final List getIncomes() {
		return this.incomes;
	}

}
