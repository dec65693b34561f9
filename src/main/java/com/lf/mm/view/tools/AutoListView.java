/*
 * Adds two rows around the adapter's items: a header whose height follows the finger during a
 * downward drag, and a footer text shown while more rows load. onTouchEvent resizes the header. On
 * a release past triggerHeight it sets refreshing and calls onRefresh. Scroll-state changes call
 * onLoadMore when the list stops on its last row. The refreshing and loading flags block a second
 * request of the same kind until the owner's complete call clears them. Every touch still reaches
 * ListView, so normal scrolling keeps working.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-down-to-refresh (a header that grows as it is pulled) and load-more when it
 * is scrolled to its last row. The owner ends each with onRefreshComplete / onLoadComplete.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	private final LinearLayout header;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final TextView footerText;
	/** Pull distance (pixels) that starts a refresh. */
	private final int triggerHeight;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private boolean refreshEnabled = true;
	private boolean hasMore = true;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no pull has started yet. Otherwise it holds the Y at which the list was first seen
	 * at its top during this gesture.
	 */
	private float downY = -1;
	private int headerHeight;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels: at density 2.0 it is 120, which makes the spinner 60 px square and the
		// footer padding 30 px.
		triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context);
		headerProgress.setVisibility(View.GONE);
		header.addView(headerProgress, new LinearLayout.LayoutParams(triggerHeight / 2, triggerHeight / 2));
		headerText = new TextView(context);
		header.addView(headerText);
		// The layout params must exist before setHeaderHeight, which writes into them.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		setHeaderHeight(0);
		addHeaderView(header, null, false);

		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, triggerHeight / 4, 0, triggerHeight / 4);
		footerText.setVisibility(View.GONE);
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);

		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	/** false once the last page has come: scrolling to the end then loads nothing. */
	public void setHasMore(boolean more) {
		hasMore = more;
		// A footer shown for a running load stays visible; onLoadComplete hides it.
		if (!loading) {
			footerText.setVisibility(View.GONE);
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		setHeaderHeight(0);
	}

	public void finishRefresh() {
		onRefreshComplete();
	}

	public void onLoadComplete() {
		loading = false;
		footerText.setVisibility(View.GONE);
	}

	public void finishLoadMore() {
		onLoadComplete();
	}

	private void setHeaderHeight(int height) {
		headerHeight = height;
		// A row of height 0 is measured as wrap-content: with its text gone too, the header closes.
		headerText.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a refresh runs, drags do not move the header, which stays at triggerHeight until
		// onRefreshComplete.
		if (refreshEnabled && refreshListener != null && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture forgets the earlier start point. The pull is then measured from
				// the first move that finds the list at its top.
				downY = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// The pull counts from where the list reached its top.
				if (downY < 0 && getFirstVisiblePosition() == 0) {
					downY = ev.getY();
				}
				if (downY >= 0) {
					// The header moves half the finger travel. Dragging 250 px gives a pull of
					// 125, which passes a 120 px trigger. An upward drag gives a negative pull, so
					// the header stays at 0.
					int pull = (int) (ev.getY() - downY) / 2;
					setHeaderHeight(Math.max(0, pull));
					headerText.setText(pull >= triggerHeight ? "松开即可刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				// Compares the last height set, not the finger position. Releasing at height 125
				// against a 120 trigger refreshes; at 110 the header closes.
				if (headerHeight >= triggerHeight) {
					refreshing = true;
					hasMore = true; // the refreshed list pages again from its first page
					setHeaderHeight(triggerHeight);
					headerProgress.setVisibility(View.VISIBLE);
					headerText.setText("正在刷新...");
					refreshListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the user's scrolling to the last row loads more, not a layout pass.
		if (scrollState == SCROLL_STATE_IDLE && hasMore && !loading && loadMoreListener != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and footer rows, so at least one real item is needed.
			// The flag is set before the listener runs, so another idle stop before onLoadComplete
			// starts no second load.
			loading = true;
			footerText.setText("正在加载...");
			footerText.setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore();
		}
	}

	/**
	 * Required by OnScrollListener; loading is decided only when scrolling stops.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
