/*
 * Lists push-message reminders as rows in a vertical LinearLayout. Each push broadcast takes
 * PushMessageManager.specialToolEntry, clears it, and appends a RemindItemView stored in itemViews
 * under the entry's id. Tapping a row runs a SpecialItemClickListener, which handles the entry and
 * empties the list. From the third row on, rows live inside a RemindScrollHolder, and
 * currentContainer tracks which layout new rows go into.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lafeng.remind.message.push.PushMessageManager;
import com.lf.tools.datacollect.DataCollect;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.R;

import java.util.HashMap;

public class RemindSpecialToolView extends LinearLayout {
	/**
	 * 提醒项集合
	 */
	HashMap itemViews;

	/**
	 * 当前容器
	 */
	LinearLayout currentContainer = this;

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver receiver;

	public RemindSpecialToolView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		itemViews = new HashMap();

		// 推送消息广播
		IntentFilter filter = new IntentFilter(
				"com.lf.remind.push.msg");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("com.lf.remind.push.msg")) {
					Entry entry = PushMessageManager.specialToolEntry;
					if (entry != null) {
						// Clearing it means a repeated broadcast of the same action adds no second
						// row for the same entry.
						PushMessageManager.specialToolEntry = null;
						String name = entry.getText();
						Drawable dr = new BitmapDrawable(
								entry.getRealImage(context));
						RemindItemView itemView = new RemindItemView(
								context, dr, name);
						itemView.getView().setOnClickListener(
								new SpecialItemClickListener(RemindSpecialToolView.this,
										context, entry));
						itemViews.put(entry.getId(), itemView);
						// On the third row, the first two children move into the scroll layout.
						// They must be removed from this view before being added there, since a
						// view can have only one parent. Rows four and up go straight into
						// currentContainer.
						if (itemViews.size() == 3) {
							// 大于两个要使用滚动布局

							// 初始化容器
							RemindScrollHolder holder = new RemindScrollHolder(
									context);
							currentContainer = holder.getScrollLayout();

							// 替换之前子View
							View item1 = RemindSpecialToolView.this.getChildAt(0);
							View item2 = RemindSpecialToolView.this.getChildAt(1);
							RemindSpecialToolView.this.removeAllViews();
							RemindSpecialToolView.this.addView(holder.getView());
							currentContainer.addView(item1);
							currentContainer.addView(item2);

						}
						currentContainer.addView(itemView.getView());

						DataCollect.getInstance(context).addEvent(
								context.getResources().getString(
										R.string(context, "module_ts")),
								"msgpushshow");

						refresh(null);
					}
				}
			}
		};
		getContext().registerReceiver(receiver, filter);
		// Created only after the receiver is registered; the instance is not kept.
		new PushMessageManager(context);
	}

	public final void refresh(RemindBase remindBase) {
		if (remindBase != null && itemViews.size() != 0
				&& itemViews.size() != 1 && itemViews.size() != 2) {
			if (itemViews.size() != 3) {
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(receiver);
	}

}
