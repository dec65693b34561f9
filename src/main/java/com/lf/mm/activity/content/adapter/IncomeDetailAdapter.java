/*
 * Flattens day-grouped income summaries into a single list of day headers and income records,
 * built once in the constructor. dayTitles maps each header position to its label. rows holds a
 * placeholder at every header position, so a position indexes both structures directly. getView
 * picks the header or record layout by position and inflates a fresh view every time. Record icons
 * come either from cached drawables or from BitmapBed.
 */
package com.lf.mm.activity.content.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lafeng.entrance.tools.push.DensityUtil;
import com.lf.mm.control.money.wallet.MoneySummary;
import com.lf.mm.control.money.wallet.TaskRecord;
import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.view.tools.imagecache.BitmapBed;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收益明细
 * 
 */
public class IncomeDetailAdapter extends BaseAdapter {

	private Context context;

	private List items;

	/**
	 * Keys are list positions of header rows; values are the shown labels.
	 */
	private Map dayTitles;
	/**
	 * Has the same length as rowCount, with a placeholder TaskRecord at each header position.
	 */
	private List rows;
	private int rowCount;

	/**
	 * Each icon is decoded once and then reused by every row of its type, until it is recycled.
	 */
	private Bitmap inviteIcon;
	private Bitmap studentIcon;

	@SuppressLint("SimpleDateFormat")
	public IncomeDetailAdapter(Context context, List list) {
		this.context = context;
		this.items = list;

		dayTitles = new HashMap();
		rows = new ArrayList();
		rowCount = 0;
		SimpleDateFormat format = new SimpleDateFormat("MM/dd");
		Date date = new Date(System.currentTimeMillis());
		// One day ago by wall clock; titles are compared as "MM/dd" strings, so the year is
		// ignored.
		Date last = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
		String today = format.format(date);
		String yesterday = format.format(last);
		// Walks the summaries from last to first. With two summaries holding 3 and 2 records, the
		// last one takes header 0 and records 1–2, and the first takes header 3 and records 4–6,
		// for rowCount 7.
		for (int i = items.size() - 1; i >= 0; i--) {
			// Days without records get no header, so empty days never appear.
			if (((MoneySummary) list.get(i)).getRecords() == null
					|| ((MoneySummary) list.get(i)).getRecords().size() == 0)
				continue;
			// Replaces the title with a today or yesterday label when it matches; other titles are
			// shown verbatim.
			if (((MoneySummary) list.get(i)).getTitle().equals(today)) {
				dayTitles.put(rowCount, "今天");
			} else if (((MoneySummary) list.get(i)).getTitle().equals(yesterday)) {
				dayTitles.put(rowCount, "昨天");
			} else {
				dayTitles.put(rowCount, ((MoneySummary) list.get(i)).getTitle());
			}
			rowCount++;
			rowCount += ((MoneySummary) list.get(i)).getRecords().size();
			// The placeholder keeps rows aligned with positions, so rows.get(position) in getView
			// lands on the right record.
			rows.add(new TaskRecord());
			for (TaskRecord record : (List<TaskRecord>) ((MoneySummary) list.get(i)).getRecords()) {
				rows.add(record);
			}
		}
	}

	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than a record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is inflated on each call, because headers and
		// records use different layouts.
		View view;

		if (dayTitles.containsKey(position)) {
			String content = (String) dayTitles.get(position);
			view = View.inflate(context, R.layout(context,
					"ssmm_item_income_detail_list_day"), null);
			TextView title = (TextView) view.findViewById(R.id(context,
					"layout_text"));
			title.setText(content);
		} else {
			// Only reached for non-header positions, so this is always a real record, not a
			// placeholder.
			TaskRecord record = (TaskRecord) rows.get(position);
			view = View.inflate(context, R.layout(context,
					"ssmm_item_income_detail_list"), null);
			ImageView iconImage = (ImageView) view.findViewById(R.id(context,
					"item_icon"));
			TextView titleText = (TextView) view.findViewById(R.id(context,
					"layout_text_content"));
			TextView detailText = (TextView) view.findViewById(R.id(context,
					"layout_text_income"));
			TextView timeText = (TextView) view.findViewById(R.id(context,
					"layout_text_finish_time"));

			titleText.setText(record.getDisplayName());
			view.findViewById(R.id(context, "layout_image_worning"))
					.setVisibility(View.GONE);

			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			// Value times the current coin rate, formatted to two decimals with a plus sign; a
			// value of 150 at a rate of 0.01 shows "+1.50".
			detailText.setText("+"
					+ decimalFormat.format(record.getValue()
							* CoinRate.getRate()));
			timeText.setText(record.getTimeOfDay());

			String typeStatus = record.getTypeStatus();
			// Records with status "6" or "8" use bundled drawables; all other statuses load an
			// icon remotely.
			if ("6".equals(typeStatus)) {
				// Decodes again only when the cached bitmap is missing or has been recycled.
				if (inviteIcon == null || inviteIcon.isRecycled()) {
					inviteIcon = BitmapFactory.decodeResource(
							iconImage.getResources(),
							R.drawable(context,
									"ssmm_image_home_icon_invite"));
				}
				iconImage.setImageBitmap(inviteIcon);
			} else if ("8".equals(typeStatus)) {
				if (studentIcon == null || studentIcon.isRecycled()) {
					studentIcon = BitmapFactory.decodeResource(
							iconImage.getResources(),
							R.drawable(context,
									"ssmm_image_home_icon_student"));
				}
				iconImage.setImageBitmap(studentIcon);
			} else {
				// Loads from the record's description into a 50dp square, with a cache key built
				// from the record's task; that task must be non-null.
				String cacheKey = new ImageKeyBuilder(context).build(record
						.getTask());
				BitmapBed.getInstance(context)
						.load(record.getDescription(), cacheKey)
						.size(DensityUtil.dpToPx(context, 50),
								DensityUtil.dpToPx(context, 50))
						.bindData(record.getTask().getIncome())
						.bitmap(new ImageViewCallback(this, iconImage));
			}
		}
		return view;
	}
}
