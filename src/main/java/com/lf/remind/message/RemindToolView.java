/*
 * Lists software-notice reminders, one row per package, in a vertical LinearLayout. Each notice
 * broadcast either bumps the count on the row already stored under its package name, or adds a new
 * RemindItemView with the app icon and the description extra. A tap on that row opens the app
 * through ToolItemClickListener. The third row moves the list into a RemindScrollHolder, and
 * container then points at its inner layout.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lf.tools.datacollect.DataCollect;
import com.fentalix.tool.R;

import java.util.HashMap;

public class RemindToolView extends LinearLayout {

	private BroadcastReceiver receiver;
	/**
	 * Target for new rows; it is switched to the scroll layout when the third row arrives.
	 */
	LinearLayout container = this;
	/**
	 * Keyed by package name, so repeat notices from one app update a single row.
	 */
	HashMap<String, RemindItemView> itemViews;

	public RemindToolView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		itemViews = new HashMap<String, RemindItemView>();
		IntentFilter filter = new IntentFilter(
				"screen_saver_software_notice");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("screen_saver_software_notice")) {
					String module = context
							.getString(R.string(context, "module_message"));
					ApplicationInfo info = (ApplicationInfo) intent
							.getParcelableExtra("value");
					String text = intent.getStringExtra("description");
					Drawable dr = info.loadIcon(context.getPackageManager());
					// A second notice from the same package makes the existing row read 收到2条消息
					// instead of adding a new row.
					if (itemViews.containsKey(info.packageName)) {
						RemindItemView view = itemViews
								.get(info.packageName);
						view.incrementCount();
					} else {

						RemindItemView itemView = new RemindItemView(context,
								dr, text);
						itemView.getView().setOnClickListener(
								new ToolItemClickListener(info, context, module));
						itemViews.put(info.packageName, itemView);
						if (itemViews.size() == 3) {
							// 使用滚动布局
							// 创建滚动布局容器
							RemindScrollHolder holder = new RemindScrollHolder(
									context);
							container = holder.getScrollLayout();
							// 获取之前子View
							View item1 = RemindToolView.this.getChildAt(0);
							View item2 = RemindToolView.this.getChildAt(1);
							// 更新视图
							RemindToolView.this.removeAllViews();
							RemindToolView.this.addView(holder.getView());
							// The null checks cover a child missing at index 0 or 1, since addView
							// rejects a null child.
							if (item1 != null)
								container.addView(item1);
							if (item2 != null)
								container.addView(item2);
						}
						container.addView(itemView.getView());
						refresh(null);
					}
					// Sent for every notice, repeats included, with the module string read above.
					DataCollect.getInstance(context).onceEvent(module, "msg",
							"once_show");
				}
			}
		};
		getContext().registerReceiver(receiver, filter);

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
