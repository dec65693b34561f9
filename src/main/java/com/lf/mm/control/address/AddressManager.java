/*
 * Keeps one shared, in-memory cache of the user's delivery addresses and runs the network and
 * storage work around it. loadUserAddresses fills the cache through LoadAddressCallback, and
 * updateAddress merges a saved address into it through UpdateAddressCallback. Both report back
 * only by broadcast Intents, never by return value. getDefaultAddress combines that cache with the
 * id stored by setDefaultAddress, so it returns null until a load or update has filled the list.
 * City data is read on a background thread by CityListLoader, which hands its results back through
 * the main-looper handler created here.
 */
package com.lf.mm.control.address;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.control.money.MoneyUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 用户地址管理器， 功能： 1. 拉取地址列表 2. 提交用户地址 3. 提供更新效果的广播回调结果 4. 提供城市列表
 * 
 */
public final class AddressManager {
	/**
	 * Created on the first getInstance call and reused afterwards; the Context passed on later
	 * calls is ignored.
	 */
	private static AddressManager instance;
	Context context;
	/**
	 * Null means not yet fetched. The callbacks replace or extend this list, and any non-null
	 * list, even an empty one, stops loadUserAddresses from fetching again.
	 */
	List<UserAddress> addresses;
	/**
	 * Bound to the main looper so results produced on worker threads reach listeners on the UI
	 * thread.
	 */
	Handler handler;

	private AddressManager(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
	}

	public static AddressManager getInstance(Context context) {
		if (instance == null)
			instance = new AddressManager(context);
		return instance;
	}

	
	public final List<UserAddress> getAddresses() {
		return addresses;
	}

	/**
	 * 设置默认收货地址
	 * 
	 * @param address
	 */
	public final void setDefaultAddress(UserAddress address) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("default_address_spf", Context.MODE_PRIVATE).edit();
		// Only the id is stored. getDefaultAddress matches it against the cached list, so an id
		// that is not in the list falls back to the first entry.
		editor.putString("default_address_id", address.getId());
		editor.commit();
	}

	/**
	 * 城市数据拉取操作
	 * 
	 * @param listener
	 */
	public final void loadCityLists(final CityListListener listener) {
		// The listener is invoked later through the main handler, never from inside this call.
		new Thread(new CityListLoader(this, listener)).start();
	}

	/**
	 * 从远端拉取用户的地址列表，该操作是个异步操作，请监听以下广播来获取结果 1. load_user_address_over 数据拉取完成时发出 2.
	 * load_user_address_fail 数据拉取失败时发出
	 * 
	 * @param userId
	 */
	public final void loadUserAddresses(String userId) {
		// 0.0 已拉取过则直接通知完成；
		if (this.addresses != null) {
			// Answers from the cache with the same broadcast a fresh fetch would send, so the list
			// is not refreshed from the server.
			context.sendBroadcast(new Intent("load_user_address_over"));
			return;
		}
		// 0.1 判断当前网络状态;
		if (!NetWorkManager.getInstance(context).isConnect()) {
			// 0.1.1 如果网络无连接，立即返回，并告知网络错误
			Intent intent = new Intent("load_user_address_fail");
			// The error text is looked up by resource name and sent in the err extra, where
			// receivers read it.
			intent.putExtra("err", context.getResources().getString(
					com.fentalix.tool.R.string(context, "content_web_is_closed")));
			context.sendBroadcast(intent);
			return;
		}
		// 1. 创建远端操作任务。并叫任务排队处理
		StringBuilder url = new StringBuilder(
				"http://server.example/OrderReturn/getAddress.json");
		url.append("?user_id=" + userId);
		url.append("&appKey=YOUR_APP_KEY");
		DownloadTask task = new DownloadTask();
		task.mIsSimple = true;
		// Tag and id carry a time suffix so each request gets its own identifiers.
		task.mTag = ("requesetAddress" + System
				.currentTimeMillis());
		task.mId = ("requesetAddress" + System
				.currentTimeMillis());
		task.mUrl = url.toString();
		task.cookiePath = MoneyUtil.getCookiePath(context);
		task.cookieStatus = 2;
		// The callback, not this method, writes addresses and sends the over or fail broadcast.
		DownloadCenter.getInstance(context).start(task,
				new LoadAddressCallback(this));
	}

	/**
	 * 更新收货地址到服务器， 该操作是个异步操作，请监听以下广播来获取结果 1.
	 * update_user_address_success 更新数据成功后发送的广播回调 2.
	 * update_user_address_fail 更新数据失败后发送的广播回调
	 * 
	 * @param userId
	 * @param address
	 */
	public final void updateAddress(String userId,
			UserAddress address) {
		// 0.1 判断网络状态
		if (!NetWorkManager.getInstance(context).isConnect()) {
			Intent intent = new Intent("update_user_address_fail");
			intent.putExtra("err", context.getResources().getString(
					com.fentalix.tool.R.string(context, "content_web_is_closed")));
			context.sendBroadcast(intent);
			return;
		}
		// 1. 创建远端操作并执行任务
		StringBuilder url = new StringBuilder(
				"http://server.example/OrderReturn/updateAddress.json");
		url.append("?user_id=" + userId);
		// Every address field travels in the POST body as a form-style string built from the
		// getters, while the user id stays in the URL.
		String query = "&appKey=YOUR_APP_KEY&address_code="
				+ address.getAddressCode() + "&home_number="
				+ address.getHomeNumber() + "&user_name="
				+ address.getUserName() + "&phone="
				+ address.getPhone() + "&zip_code="
				+ address.getZipCode() + "&info="
				+ address.getInfo();
		DownloadTask task = new DownloadTask();
		task.mIsSimple = true;
		task.isPost = true;
		task.mTag = ("requesetAddress" + System
				.currentTimeMillis());
		task.mId = ("requesetAddress" + System
				.currentTimeMillis());
		task.mUrl = url.toString();
		task.queryString = query;
		task.cookiePath = MoneyUtil.getCookiePath(context);
		task.cookieStatus = 2;
		// UpdateAddressCallback merges the address the server returns into the cache and
		// broadcasts success or fail.
		DownloadCenter.getInstance(context).start(task,
				new UpdateAddressCallback(this));
	}

	/**
	 * 获取预设的默认收货地址，未设置时返回列表中的第一个
	 * 
	 * @return
	 */
	public final UserAddress getDefaultAddress() {
		// A null or empty cache yields null, for example before the first successful load.
		if ((addresses == null) || (addresses.size() == 0))
			return null;
		UserAddress address = null;
		// 1.1 读取默认项内容
		SharedPreferences prefs = context.getSharedPreferences(
				"default_address_spf", Context.MODE_PRIVATE);
		// When no default was ever saved, the stored value read back is the empty-string default.
		String defaultId = prefs.getString(
				"default_address_id", "");
		UserAddress result = addresses.get(0);
		Iterator<UserAddress> i = addresses.iterator();
		// Scans the whole list without breaking, so if several entries share the id the last one
		// wins. With ids a, b, c and saved id b the result is b; with saved id x it stays a, the
		// first entry.
		while (i.hasNext()) {
			address = i.next();
			if (address.getId().equals(
					defaultId))
				result = address;
		}
		return result;
	}
}
