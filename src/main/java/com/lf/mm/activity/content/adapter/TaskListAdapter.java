/*
 * Renders the task list, one row per TaskInfo, through the inherited ImageAdapter cycle. getView
 * binds text, icons and labels per task type and sets a tap listener for each row. Task types 21,
 * 22 and 23 get their icons from runnables posted to the handler; other types load through
 * BitmapBed, with TaskBitmapCallback returning the bitmap. The listener classes read the
 * package-visible context and toaster fields.
 */
package com.lf.mm.activity.content.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.view.tools.imagecache.BitmapBed;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;

import java.text.DecimalFormat;
import java.util.List;

import lf.view.tools.ErrorToast;
import lf.view.tools.ImageAdapter;

/**
 * 任务列表适配器
 * 
 */
@SuppressWarnings("rawtypes")
public class TaskListAdapter extends ImageAdapter {

	/**
	 * Package-visible so the listener classes can start activities and read the user.
	 */
	Context context;
	ErrorToast toaster;

	/**
	 * Required for task types 21, 22 and 23, whose icons are posted here.
	 */
	private Handler handler;

	public TaskListAdapter(Context context, int resid, List list,
			Handler handler) {
		// The resid argument is not passed on; the superclass always receives 0.
		super(context, 0, list);
		this.context = context;
		this.handler = handler;
		toaster = new ErrorToast();
	}

	@Override
	protected String getImageUrl(Object item) {
		// The task id is the value ImageAdapter gets for this item.
		return ((TaskInfo) item).getId();
	}

	@Override
	protected void loadImage(Object object, String id) {
		TaskInfo item = (TaskInfo) object;
		if (item.getType() == 21) {
			handler.post(new HongbaoIconRunnable(this, item));
		} else if (item.getType() == 22) {
			handler.post(new StudentIconRunnable(this, item));
		} else if (item.getType() == 23) {
			handler.post(new InviteIconRunnable(this, item));
		} else {
			String urlTask = item.getIconUrl();
			String path = new ImageKeyBuilder(context).build(item);
			// Remote icons are cached under a key built from the task and bound to the task id.
			BitmapBed.getInstance(context).load(urlTask, path)
					.bindData(item.getId())
					.bitmap(new TaskBitmapCallback(this, item));
		}
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskInfo task = (TaskInfo) getItem(position);

		TaskViewHolder holder;
		if (convertView == null) {
			holder = new TaskViewHolder(this);

			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout(getContext(), "ssmm_item_new_task_list"), null);
			holder.icon = (ImageView) convertView.findViewById(R.id(
					getContext(), "image_task_icon"));
			holder.signIcon = (ImageView) convertView.findViewById(R.id(
					getContext(), "image_task_sign"));
			holder.name = (TextView) convertView.findViewById(R.id(
					getContext(), "layout_text_task_name"));
			holder.income = (TextView) convertView.findViewById(R.id(
					getContext(), "layout_text_task_income"));
			// List rows need AbsListView params; the layout is inflated with a null parent, so it
			// has none of its own.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			convertView.setTag(holder);
			// A new row shows image_hot only for types 21–23; for other types it keeps the
			// layout's default.
			if (task.getType() == 21
					|| task.getType() == 22
					|| task.getType() == 23) {
				convertView.findViewById(
						R.id(getContext(), "image_hot")).setVisibility(
						View.VISIBLE);
			}
		} else {
			// A recycled row may come from type 5, 21 or 23, which hide these labels (21 the income
			// too) and change image_hot. All are reset here before this task's state is applied.
			holder = (TaskViewHolder) convertView.getTag();
			holder.income.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id(getContext(), "layout_text_1"))
					.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id(getContext(), "layout_text_2"))
					.setVisibility(View.VISIBLE);
			if (task.getType() == 21
					|| task.getType() == 22
					|| task.getType() == 23) {
				convertView.findViewById(
						R.id(getContext(), "image_hot")).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(
						R.id(getContext(), "image_hot")).setVisibility(
						View.GONE);
			}
		}

		// The placeholder drawable is looked up again for every row bound.
		Drawable placeHolderImageDrawable = getContext().getResources()
				.getDrawable(R.drawable(getContext(), "ic_launcher"));

		showImage(holder.icon, placeHolderImageDrawable, task);

		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String income = decimalFormat.format(task.getIncome()
				* CoinRate.getRate());

		String taskName = task.getName();

		holder.name.setText(taskName);
		// The two-decimal string is parsed back to a double, so trailing zeros drop: an income of
		// 1.50 shows "1.5" and 2.00 shows "2.0".
		holder.income.setText(String.valueOf(Double.parseDouble(income)));

		// For type 1, the sign icon shows only when the first step is done, so such tasks need at
		// least one step.
		if (task.getType() == 1) {
			if (((TaskStep) task.getSteps().get(0)).isCompleted()) {
				holder.signIcon.setVisibility(View.VISIBLE);
			} else {
				holder.signIcon.setVisibility(View.GONE);
			}
		} else {
			holder.signIcon.setVisibility(View.GONE);
		}

		((TextView) convertView.findViewById(R.id(getContext(), "layout_text_1")))
				.setText(task.getType() == 21 ? "新用户奖"
						: "预计收益");

		// Type 5 replaces the income with fixed text and hides both labels; the recycle branch
		// above restores them.
		if (task.getType() == 5) {
			holder.income.setText("收益无上限");
			convertView.findViewById(R.id(getContext(), "layout_text_1")).setVisibility(
					View.GONE);
			convertView.findViewById(R.id(getContext(), "layout_text_2")).setVisibility(
					View.GONE);
		}

		/* 领取新用户奖励任务 */
		if (task.getType() == 21) {
			// Null or empty ids count as unbound. When both phone and QQ/WX are bound, the row
			// gets no listener.
			UserAccount user = UserManager.getInstance(getContext()).getUser();
			// Assumes a user is present; a null user throws here.
			String phone = user.getPhone();
			String qqId = user.getQqId();
			String wxId = user.getWxId();
			boolean phoneBound = phone != null && !phone.equals("");
			boolean QQWXBound = (qqId != null && !qqId.equals(""))
					|| (wxId != null && !wxId.equals(""));
			if (phoneBound && !QQWXBound) { // 只绑定手机
				holder.income.setVisibility(View.GONE);
				convertView.findViewById(R.id(getContext(), "layout_text_1")).setVisibility(
						View.GONE);
				convertView.findViewById(R.id(getContext(), "layout_text_2")).setVisibility(
						View.GONE);
				convertView.setOnClickListener(new LoginClickListener(this));
			} else if (QQWXBound && !phoneBound) { // 只绑定第三方
				convertView.setOnClickListener(new BindPhoneClickListener(this));
			} else if (!QQWXBound && !phoneBound) { // 什么都没绑
				convertView.setOnClickListener(new LoginBindPhoneClickListener(
						this));
			} else {
				// Clears any listener left from an earlier use of this recycled row.
				convertView.setOnClickListener(null);
			}
		} else if (task.getType() == 22) {
			// Type 22 opens invitation-code binding, subject to the phone check in that listener.
			convertView.setOnClickListener(new InvitationCodeClickListener(this));
		} else if (task.getType() == 23) {
			// Type 23 shows the same fixed income text as type 5 and switches the main tab on tap.
			holder.income.setText("收益无上限");
			convertView.findViewById(R.id(getContext(), "layout_text_1")).setVisibility(
					View.GONE);
			convertView.findViewById(R.id(getContext(), "layout_text_2")).setVisibility(
					View.GONE);
			convertView.setOnClickListener(new MainTabClickListener(this));
		} else if (task.getType() == 100) {
			convertView.setOnClickListener(new MainScreenClickListener(this));
		} else {
			// Every other type opens the task screen for this task.
			convertView.setOnClickListener(new TaskClickListener(this, task));
		}

		return convertView;
	}

}
