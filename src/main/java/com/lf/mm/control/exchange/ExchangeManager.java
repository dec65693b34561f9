package com.lf.mm.control.exchange;

import android.content.Context;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.friendincome.IncomeCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 兑换相关请求和存储管理类
 */
public final class ExchangeManager {

	/**
	 * Process-wide singleton. Only the first caller's context builds the requester and the user
	 * manager; later contexts are ignored.
	 */
	private static ExchangeManager 	instance;
	private ExchangeRequester 		api;
	private UserManager 			userManager;
	/**
	 * Package-private so ItemListAccumulator can append to it. loadItems hands this same list
	 * object to callers.
	 */
	List<ExchangeItem> 				items;
	List<ExchangeDetail> 			details;

	private ExchangeManager(Context context) {
		this.api = new ExchangeRequester(context);
		this.userManager = UserManager.getInstance(context);
		this.items = new ArrayList<ExchangeItem>();
		this.details = new ArrayList<ExchangeDetail>();
	}

	/**
	 * 获取交换管理器实例
	 */
	public static ExchangeManager getInstance(Context context) {
		// Lazy creation without locking, so the first call should come from a single thread.
		if (instance == null) {
			instance = new ExchangeManager(context);
		}
		return instance;
	}

	/**
	 * 加载兑换商品列表
	 * @param from 偏移量
	 * @param size 数据长度
	 */
	public final void loadItems(int from, int size, IncomeCallback listener) {
		// Served from cache only when it holds strictly more than from+size items. For example,
		// from 0 and size 10 need 11 cached items. Otherwise the fetch starts at the cached count,
		// not at from.
		if (this.items.size() > (from + size)) {
			// A cache hit calls back synchronously on the caller's thread with the whole cached
			// list, not a slice.
			listener.onSuccess(this.items);
		} else {
			listener = new ItemListAccumulator(this, listener);
			api.getAllShops(this.items.size(), size, listener);
		}
	}

	/**
	 * 加载兑换商品详情
	 */
	public final void loadDetail(String id, IncomeCallback listener) {
		ExchangeDetail detail = null;
		Iterator<ExchangeDetail> iter = this.details.iterator();
		while (iter.hasNext()) {
			ExchangeDetail data = iter.next();
			// Scanning continues after a match, so with duplicate ids the last cached detail wins.
			// Every cached detail must have a non-null item id.
			if (data.getItemId().equals(id)) {
				detail = data;
			}
		}
		if (detail != null) {
			listener.onSuccess(detail);
		} else {
			listener = new DetailAccumulator(this, listener);
			// The result goes through DetailAccumulator, which caches it before forwarding.
			api.getProductById(id, listener);
		}
	}

	/**
	 * 提交兑换申请
	 * @param userId 用户ID
	 * @param productId 商品ID
	 * @param formatId 商品型号ID
	 * @param addressId 收货地址ID
	 * @param callback 回调
	 */
	public final void submitExchange(String userId, String productId, String formatId, String addressId, int count,
			IncomeCallback callback) {
		api.addOrderForm(userId, productId, formatId, addressId, count, callback);
	}

	/**
	 * 提交带图片的兑换申请
	 * @param userId 用户ID
	 * @param productId 商品ID
	 * @param formatId 商品型号ID
	 * @param info 备注(额外信息)
	 * @param image 凭证图片
	 * @param callback 回调
	 */
	public final void submitExchangeWithImage(String userId, String productId, String formatId, String info,
			String image, int count, IncomeCallback callback) {
		api.addFictitiousOrderForm(userId, productId, formatId, info, image, count, callback);
	}

	/**
	 * 加载兑换记录列表
	 * @param page 页码
	 */
	public final void loadRecords(int page, int size, IncomeCallback callback) {
		// The page size is fixed at 100, and the account comes from UserManager.
		api.getOrderForms(userManager.getUser(), page, 100, callback);
	}
    /**
     * 提交无图片兑换请求(数量固定为1)
     * @param userId 用户ID
     * @param productId 商品ID
     * @param formatId 交换商品的格式：金额/型号
     * @param info 备注信息（账号等）
     * @param callback IncomeCallback接口类
     */
    public final void submitExchangeNoImage(String userId, String productId, String formatId, String info, int count, IncomeCallback callback)
    {
        // Always sends an empty image string and a count of 1.
        submitExchangeWithImage(userId, productId, formatId, info, "", 1, callback);
    }
}
