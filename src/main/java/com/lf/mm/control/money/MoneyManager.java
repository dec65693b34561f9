/*
 * Keeps one MoneyAmounts object in memory and in a comma-separated file in the app's files
 * directory. Every update goes through saveAmounts, which writes the file and then notifies
 * listeners in order. Answers from the refresh and credit endpoints replace the amounts wholesale.
 * addIncome instead adjusts them locally from a pushed value. Crediting a step also marks it
 * finished, tells AppController and broadcasts the added amount. All requests carry the current
 * user id from UserManager.
 */
package com.lf.mm.control.money;

import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.AppController;
import com.lf.mm.control.address.ServiceHelper;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.control.friendincome.CallbackRelay;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.wallet.MoneyAmounts;
import com.lf.mm.control.money.wallet.MoneySummary;
import com.lf.mm.control.money.wallet.TaskRecord;
import com.lf.mm.control.task.model.TaskStep;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's money: the amounts (kept on the device and refreshed from the server), the income
 * list by day, and the requests that credit task steps and rewards. Each credit answers with the
 * new amounts, "last_money" being what it added; INCOME_ADD_ACTION (extra "value") is then sent.
 */
public final class MoneyManager {

	private static MoneyManager instance;
	private final Context context;
	private final File file;
	private MoneyAmounts amounts = new MoneyAmounts();
	private final List<MoneyListener> listeners = new ArrayList<MoneyListener>();

	private MoneyManager(Context context) {
		this.context = context.getApplicationContext();
		file = new File(this.context.getFilesDir(), "money");
		// serialize(): day, history, friend, money, last
		String text = MoneyUtil.readFile(file);
		if (text != null) {
			// Example: "1.5,30,2,12.5,0.5" sets day 1.5, history 30, friend 2, money 12.5 and last
			// 0.5.
			String[] v = text.split(",");
			amounts.setDayMoney(v[0]);
			amounts.setHistoryMoney(v[1]);
			amounts.setFriendMoney(v[2]);
			amounts.setMoney(v[3]);
			amounts.setLastMoney(Double.parseDouble(v[4]));
		}
	}

	/** A null context gives the instance made earlier (or null). */
	public static synchronized MoneyManager getInstance(Context context) {
		if (instance == null && context != null) instance = new MoneyManager(context);
		return instance;
	}

	public MoneyAmounts getAmounts() {
		return amounts;
	}

	/**
	 * The field is set before the write, so a failed write leaves the new amounts in memory but
	 * not on disk, and no listener is told.
	 */
	public void saveAmounts(MoneyAmounts amounts) throws IOException {
		this.amounts = amounts;
		MoneyUtil.writeFile(amounts.serialize(), file, false);
		// The loop iterates a copy, so a listener may add listeners during the callback without a
		// ConcurrentModificationException.
		for (MoneyListener l : new ArrayList<MoneyListener>(listeners)) {
			l.onMoneyChanged(amounts);
		}
	}

	public void addListener(MoneyListener listener) {
		listeners.add(listener);
	}

	/** 余额够不够 */
	public boolean isEnough(float price) {
		// The 1e-9 margin lets a balance a hair under the price pass; for example
		// 0.49999999999999994 against 0.5 counts as enough, and equal values pass too.
		return amounts.getMoney() + 1e-9 >= price;
	}

	private String userId() {
		return UserManager.getInstance(context).getUser().getUserId();
	}

	/** 从服务器刷新金额; 成功时得到 MoneyAmounts */
	public void refresh(IncomeCallback callback) {
		ServiceHelper.getInstance(context).call("money/getMoney.json", new CallbackRelay(callback) {
			@Override
			public void onSuccess(Object data) {
				try {
					saveAmounts(new MoneyAmounts((JSONObject) data));
					callback.onSuccess(amounts);
				} catch (Exception e) {
					// Any failure to parse the data or write the file is reported as code -9
					// instead of a success.
					callback.onFailure(-9, "数据解析异常");
				}
			}
		}, "user_id", userId());
	}

	/** 收益流水, 按天汇总; 成功时得到按时间排列的 MoneySummary 列表 */
	public void reloadIncomeList(IncomeCallback callback) {
		ServiceHelper.getInstance(context).call("money/getIncomeList.json", new CallbackRelay(callback) {
			@Override
			public void onSuccess(Object data) {
				// LinkedHashMap keeps days in the order first seen, so the list follows the
				// server's record order; each day's title and timestamp come from its first
				// record.
				Map<String, MoneySummary> days = new LinkedHashMap<String, MoneySummary>();
				JSONArray a = (JSONArray) data;
				for (int i = 0; i < a.length(); i++) {
					try {
						TaskRecord r = new TaskRecord(context, a.getJSONObject(i));
						MoneySummary day = days.get(r.getTime());
						if (day == null) {
							day = new MoneySummary();
							day.setTitle(r.getTime());
							day.setTimestamp(r.getTimeMillis());
							days.put(r.getTime(), day);
						}
						day.addRecord(r);
						// Example: records of 1.2 and 0.8 on the same day give that day's summary
						// an amount of 2.0.
						day.setAmount(day.getAmount() + r.getValue());
					} catch (JSONException e) {
						// A malformed record is skipped, and the rest of the list is still
						// returned.
						e.printStackTrace();
					}
				}
				callback.onSuccess(new ArrayList<MoneySummary>(days.values()));
			}
		}, "user_id", userId());
	}

	/** 推送的收益 {"value": 元} */
	public void addIncome(JSONObject json) {
		double value = json.optDouble("value", 0);
		// The current object is updated in place and then persisted through saveAmounts.
		MoneyAmounts a = amounts;
		// Money and history are kept as strings, so each sum is formatted back with ""+; for
		// example money 10.5 plus value 2 stores "12.5".
		a.setMoney("" + (a.getMoney() + value));
		a.setHistoryMoney("" + (a.getHistoryMoney() + value));
		a.setDayMoney(a.getDayMoney() + value);
		a.setLastMoney(value);
		try {
			saveAmounts(a);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The pushed value is broadcast even when the file write failed.
		context.sendBroadcast(new Intent(IncomeBroadcast.INCOME_ADD_ACTION).putExtra("value", value));
	}

	/** 报告自家应用的安装激活 */
	public void register(TaskStep step, IncomeCallback callback) {
		ServiceHelper.getInstance(context).call("money/register.json", callback, "user_id", userId(),
				"task_id", step.getTaskId(), "step_id", step.getStepId(), "package", step.getPackageName());
	}

	/** 提交完成的任务步骤, 服务器记入该步骤的收益 */
	public void submitTask(TaskStep step, IncomeCallback callback) {
		ServiceHelper.getInstance(context).call("money/submitTask.json", new Credit(step, callback),
				"user_id", userId(), "task_id", step.getTaskId(), "step_id", step.getStepId());
	}

	/** 记入第三方平台给出的收益 reward (元) */
	public void submitReward(TaskStep step, String reward, boolean typeIs10, String platform, IncomeCallback callback) {
		ServiceHelper.getInstance(context).call("money/submitReward.json", new Credit(step, callback),
				"user_id", userId(), "task_id", step.getTaskId(), "step_id", step.getStepId(), "reward", reward,
				"type", typeIs10 ? "10" : "20", "platform", platform, "name", step.getName(), "package", step.getPackageName());
	}

	/** Takes the new amounts, marks the step done and tells the app. */
	private final class Credit extends CallbackRelay {
		private final TaskStep step;

		Credit(TaskStep step, IncomeCallback callback) {
			super(callback);
			this.step = step;
		}

		@Override
		public void onSuccess(Object data) {
			try {
				// A parse or save failure is only logged, so the step is still marked finished and
				// the callback may get the previous amounts.
				saveAmounts(new MoneyAmounts((JSONObject) data));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The step is marked before AppController is told, so stepFinished already sees it as
			// finished.
			step.setFinished(true);
			AppController.getInstance(context).stepFinished(step);
			// getLastMoney is the amount this credit added according to the server, read from the
			// amounts just saved.
			context.sendBroadcast(new Intent(IncomeBroadcast.INCOME_ADD_ACTION).putExtra("value", amounts.getLastMoney()));
			callback.onSuccess(amounts);
		}
	}
}
