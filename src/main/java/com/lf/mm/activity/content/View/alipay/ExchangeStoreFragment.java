/*
 * Fragment that lists store goods in a paged ListView, with a footer row that shows loading
 * progress or a tap-to-retry failure. setInitialData fills the first page from the host's data.
 * StoreScrollListener and StoreRetryListener call loadMore, which requests the next page from
 * ExchangeManager with a StoreLoadCallback. That callback appends the filtered goods, calls
 * checkLoadMore and clears the loading flag. The loading and hasMore fields keep two requests from
 * running at once and stop paging after a short page.
 */
package com.lf.mm.activity.content.View.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RefreshListener;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExchangeStoreFragment extends Fragment {
	DataRequester host;
	StoreGoodsAdapter goodsAdapter;
	RequestFailView failView;
	private ListView listView;
	private View rootView;

	/**
	 * Accumulated goods shared with the adapter, which is built on this same list, so appends show
	 * up after notifyDataSetChanged.
	 */
	ArrayList goodsList;
	/**
	 * List size seen at the previous checkLoadMore; it starts at 0 because setInitialData does not
	 * call checkLoadMore.
	 */
	private int lastPosition;
	private int offset = 0;
	private int pageSize = 10;
	private boolean hasMore = true;
	/**
	 * Raw size of the latest batch before filtering, set by setInitialData and
	 * StoreLoadCallback.onSuccess.
	 */
	int totalCount;
	/**
	 * Set by loadMore and cleared by StoreLoadCallback when a result arrives.
	 */
	boolean loading;

	private AbsListView.OnScrollListener scrollListener = new StoreScrollListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new StoreItemClickListener(
			this);
	private View.OnClickListener retryListener = new StoreRetryListener(this);
	private RefreshListener refreshListener = new StoreRefreshListener(this);

	private View footerView;
	private View footerLoading;
	private TextView footerFail;

	/**
	 * Appends only items not already present according to ExchangeItem.equals, so a repeated page
	 * adds nothing; each contains call scans the whole list.
	 */
	void addGoods(List goods) 
	{
		if (goodsList == null) 
		{
			goodsList = new ArrayList();
		}
		Iterator iterator = goods.iterator();
		for (; iterator.hasNext();) 
		{
			ExchangeItem goodsItem = (ExchangeItem) iterator.next();
			if (!goodsList.contains(goodsItem))
			{
				goodsList.add(goodsItem);
			}
		}

	}

	/**
	 * Makes the footer visible with the retry text in place of the spinner.
	 */
	final void showFooterFail() {
		footerView.setVisibility(View.VISIBLE);
		footerFail.setVisibility(View.VISIBLE);
		footerLoading.setVisibility(View.GONE);
	}

	public final void loadMore() {
		// Skips the request while one is in flight or after checkLoadMore has found the last page.
		if (loading || !hasMore)
			return;

		if (NetWorkManager.getInstance(getActivity()).isConnect()) 
		{
			footerView.setVisibility(View.VISIBLE);
			footerLoading.setVisibility(View.VISIBLE);
			footerFail.setVisibility(View.GONE);
			loading = true;
			// offset takes totalCount, which holds the raw size of the most recent batch only.
			offset = totalCount;
			ExchangeManager exchangeMgr = ExchangeManager
					.getInstance(getActivity());
			exchangeMgr.loadItems(offset, pageSize, new StoreLoadCallback(this));
		} else {
			// With no network, no request is made and the footer shows the retry text.
			showFooterFail();
		}
	}

	/**
	 * count is the list size after appending. For example, lastPosition 10 and count 16 gives a
	 * difference of 6, below pageSize 10, so the footer is removed and paging stops.
	 */
	protected final void checkLoadMore(int count) {
		int difference = count - lastPosition;
		if (difference < pageSize) {
			listView.removeFooterView(footerView);
			hasMore = false;
		}
		lastPosition = count;
	}

	/**
	 * Must run after onCreateView, because it sets the adapter on listView.
	 */
	public final void setInitialData(Context ctx, ArrayList ots) {

		Log.i("ccc", "requestTabData  initData  000");
		// Counts the unfiltered input; the filtered list may be shorter.
		totalCount = ots.size();
		List goods = MoneyUtil.filterByType("3", ots);
		addGoods(goods);
		goodsAdapter = new StoreGoodsAdapter(ctx, goodsList);
		listView.setAdapter(goodsAdapter);
		Log.i("ccc", "requestTabData  initData end");
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public final void onAttach(Activity activity) {
		host = (DataRequester) activity;
		super.onAttach(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) 
	{
		new LoadingDialog(getActivity(), getActivity().getString(R.string(
				getActivity(), "exchange_mian_wait_message")), true, false);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout(getActivity(), "ssmm_layout_exchange_store"), null);
		listView = (ListView) rootView.findViewById(R.id(getActivity(),
				"exchange_store_list"));
		// The footer is built once per fragment instance and reused when the view is recreated.
		if (footerView == null) {
			footerView = LayoutInflater.from(getActivity()).inflate(
					R.layout(getActivity(), "layout_footerview"), null);
			footerLoading = footerView.findViewById(R.id(getActivity(),
					"footview_layout_loading"));
			footerFail = (TextView) footerView.findViewById(R.id(getActivity(),
					"footview_load_fail"));
			footerFail.setOnClickListener(retryListener);
		}
		
		// Added before setInitialData sets the adapter, which older ListView versions require for
		// footers.
		listView.addFooterView(footerView);
		// Hidden until loadMore or showFooterFail shows it.
		footerView.setVisibility(View.GONE);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);
		failView = (RequestFailView) rootView.findViewById(R.id(getActivity(),
				"exchange_store_fail"));
		failView.setVisibility(View.GONE);
		failView.setRefreshListener(refreshListener);
		rootView.findViewById(R.id(getActivity(),
				"exchange_store_nogoods"));
		return rootView;

	}

}
