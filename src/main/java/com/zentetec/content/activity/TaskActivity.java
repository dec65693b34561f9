/*
 * Task screen: shows the task AppController offers and, when a finished current task is found on
 * return, shows it as the next view and counts the displayed income up. Every onResume releases
 * the old task views and rebuilds them; a current task whose id matches curTaskId is completed,
 * shown through showNextTask, and followed by TaskLoadRunnable 400 ms later. IncomeTicker steps
 * share the balance, total and accumulated fields. TaskIncomeReceiver forwards broadcasts only
 * while resumed is set by onResume and cleared by onPause.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.View.ActionCallback;
import com.lf.mm.activity.content.View.TaskItemView;
import com.lf.mm.control.AppController;
import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.wallet.MoneyAmounts;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.view.tools.LoadingDialog;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;
import com.zentetec.content.view.DefaultTaskView;
import com.zentetec.content.view.TaskItemView2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.text.DecimalFormat;
import java.util.List;

import lf.view.tools.ErrorToast;

public class TaskActivity extends Activity implements
		View.OnClickListener {

	TaskItemView currentTaskView;
	Context context;
	/**
	 * accumulated, total and balance are the counter state that IncomeTicker reads and writes;
	 * startIncomeTicker sets all three.
	 */
	double accumulated;
	double total;
	double balance;
	/**
	 * Id of the task last shown. onResume only completes the controller's current task if its id
	 * equals this, and the id survives recreation through onSaveInstanceState.
	 */
	String curTaskId;
	RelativeLayout infoLayout;
	TextView incomeText;
	TaskItemView nextTaskView;
	private String taskType;
	
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	
	/**
	 * True between onResume and onPause; TaskIncomeReceiver checks it before forwarding a
	 * broadcast.
	 */
	boolean resumed = false;

	
	Handler handler = new TaskMessageHandler(this);
	ErrorToast toast;
	LoadingDialog loadingDialog;
	

	final void showNoTaskView() {
		View v = View.inflate(this, R.layout(this, "ssmm_item_task_no_task"), null);
		v.findViewById(R.id(context, "text_i_know")).setOnClickListener(slient -> finish());
		infoLayout.addView(v);
	}
	
	/**
	 * Picks the view by task type: types 3, 4 and 5 use TaskItemView2 and any other type uses
	 * DefaultTaskView, so type 2 gets DefaultTaskView. The loading dialog is created once, and
	 * only for the platform string compared here.
	 */
	void showTask(TaskInfo info) {
		taskType = info.getPlatform();
		if("多盟".equals(taskType)&&loadingDialog==null){
			loadingDialog = new LoadingDialog(context, context.getString(R.string(context, "ssmm_check_task_situation")), true, false);
		}
		curTaskId = info.getId();
		if (info.getType() == 3 || info.getType() == 5||info.getType()==4) {
			currentTaskView = new TaskItemView2(context, info);
		} else {
			currentTaskView = new DefaultTaskView(context, info);
		}
		currentTaskView.prepareCurrent();
		/// 任务详情主视图
		infoLayout.addView(currentTaskView.getView());
	}
	
	/**
	 * Every counter step is posted 50 ms after the previous one.
	 */
	void scheduleIncomeTick(boolean showTotal) {
		handler.postDelayed(new IncomeTicker(this, showTotal), 50L);
	}

	final void showNextTask(TaskInfo newTask) {
		MoneyAmounts oldAmounts = MoneyManager.getInstance(context).getAmounts();
		// Shows the amount before the last gain: history 10.00 with last 0.02 shows 9.98, scaled
		// by CoinRate's rate.
		double b = oldAmounts.getHistoryMoney() - oldAmounts.getLastMoney();
		incomeText.setText(("¥ " + moneyFormat.format(b * CoinRate.getRate())));
		if (newTask.getType() == 3 || newTask.getType() == 5||newTask.getType()==4){
			nextTaskView = new TaskItemView2(context, newTask);
		}else{
			nextTaskView = new DefaultTaskView(context, newTask);
		}
		nextTaskView.prepareNext();
		infoLayout.addView(nextTaskView.getView());
	}

	// Shrinks the next task view towards the top right corner
	void playNextTaskAnimation() {
		AnimationSet set = new AnimationSet(false);
		// Scales to 11% around a pivot at 80% of the width and the top edge, while moving right by
		// 0.8 of the current view's width and up by 1.1 of its height. For a 500 x 300 view that
		// is +400 and -330 px.
		ScaleAnimation scale = new ScaleAnimation(1.0F, 0.11F, 1.0F, 0.11F, Animation.RELATIVE_TO_SELF, 0.8F, Animation.RELATIVE_TO_SELF, 0.0F);
		scale.setDuration(1000L);
		TranslateAnimation translate = new TranslateAnimation(0.0F, (int) (currentTaskView.getView().getWidth() * 0.8), 0.0F,
				(int) (-currentTaskView.getView().getHeight() * 1.1));
		translate.setDuration(1000L);
		// Only the translation carries the listener, so TaskAnimationListener is notified by that
		// animation; both animations last 1000 ms.
		translate.setAnimationListener(new TaskAnimationListener(this));
		set.addAnimation(translate);
		set.addAnimation(scale);
		nextTaskView.getView().startAnimation(set);
	}

	// Counts the displayed income up from the old amount to the new one
	void startIncomeTicker() {
		AppController.getInstance(this).clearCurrentTask();
		MoneyAmounts amounts = MoneyManager.getInstance(this).getAmounts();
		// History money is the end value and last money is the gain to count. The text first shows
		// the end value, then the first tick shows balance minus total plus 0.01 and counts up
		// from there.
		balance = amounts.getHistoryMoney();
		total = amounts.getLastMoney();
		accumulated = 0.0;
		incomeText.setText(("¥ " + moneyFormat.format(balance * CoinRate.getRate())));
		scheduleIncomeTick(false);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		if (view == findViewById(R.id(context, "image_head_back")))
			finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_task"));
		context = this;
		toast = new ErrorToast();
		MobclickAgent.onEvent(this, "task_enter_taskactivity");
		AppController agent = AppController.getInstance(TaskActivity.this);
		agent.addActivity(TaskActivity.this);
	    int network = NetWorkManager.getInstance(context).getConType();
	    // Reports the network connection type and the launch source; a missing or empty from extra
	    // is reported as lock.
	    MobclickAgent.onEvent(TaskActivity.this,getString(R.string(this, "task_activity_connection")), network+"");
	    String from = getIntent().getStringExtra("from");
	    if(from==null||from.equals("")){
	    	from = "lock";
	    }
	    MobclickAgent.onEvent(TaskActivity.this,getString(R.string(this, "task_activity_from_where")),from);
		incomeText = (TextView) findViewById(R.id(this, "text_cur_income"));
		infoLayout = (RelativeLayout) findViewById(R.id(this, "layout_task_info"));
		findViewById(R.id(context, "image_head_back")).setOnClickListener(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(IncomeBroadcast.INCOME_ADD_ACTION);
		registerReceiver(receiver, intentFilter);
	}

	private BroadcastReceiver receiver = new TaskIncomeReceiver(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (currentTaskView != null)
			currentTaskView.release();
		unregisterReceiver(receiver);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		this.resumed = false;
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		AppController.getInstance(this).restoreState(this, bundle);
		curTaskId = bundle.getString("curTaskId");
	}
	
	@Override  
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs before the old views are released below, so it still sees the previous task view.
		// For the compared platform, a pending DefaultTaskView is cleared, the loading dialog is
		// shown if it exists, and TaskPollRunnable is posted after 5 s.
		if(taskType!=null&&"多盟".equals(taskType)){
			DefaultTaskView taskItemView = (DefaultTaskView)currentTaskView;
			if(taskItemView.isPending()){
				taskItemView.clearPending();
				if(loadingDialog!=null){
					loadingDialog.show();
				}
				handler.postDelayed(new TaskPollRunnable(this), 5000L);
			} 
		}
		resumed = true;
		// Old views are released and removed so each resume rebuilds the layout instead of
		// stacking views.
		if (currentTaskView != null)
			currentTaskView.release();
		if (nextTaskView != null)
			nextTaskView.release();
		infoLayout.removeAllViews();
		MoneyAmounts oldAmounts = MoneyManager.getInstance(context).getAmounts();
		DecimalFormat format = new DecimalFormat("0.00");
		double d = Double.parseDouble(oldAmounts.getHistoryMoneyText());
		incomeText.setText(("¥ " + format.format(d * CoinRate.getRate())));
		TaskInfo cTask = AppController.getInstance(this).getCurrentTask();
		// A current task is kept only if its id matches the one this screen showed; a different
		// id, or no shown id, clears it. A kept task is marked complete.
		if (cTask != null && (curTaskId==null || !curTaskId.equals(cTask.getId()))){
			cTask = null;
			AppController.getInstance(this).clearCurrentTask();
		}
		if (cTask != null){
			AppController.getInstance(this).completeCurrentTask();
		}
		if(cTask==null){
			TaskInfo m = AppController.getInstance(TaskActivity.this).getTask();
			if(m!=null&&(m.getType()==3||m.getType()==5)){
				resumed = true;
			}
		}
		TaskInfo info = AppController.getInstance(this).getTask();
		if(info==null){
			showNoTaskView();
		}else{
			showTask(info);
		}
		if (cTask != null) {
			showNextTask(cTask);
			List<TaskStep> steps = cTask.getSteps();
			// Each unfinished step of type 20 triggers the next-day sign-in hint toast.
			for(TaskStep ts:steps){
				if(ts.getStepType().equals("20")){
					if(!ts.isFinished()){
						toast.show(context, "体验完成，请次日签到", Toast.LENGTH_SHORT);
					}
				}
			}
			handler.postDelayed(new TaskLoadRunnable(this), 400L);
		}
		AppController.getInstance(this).resumeActivity(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		AppController.getInstance(this).saveState(bundle);
		bundle.putString("curTaskId", curTaskId);
	}
	
	private ActionCallback itemListener = new ActionCallback() {
		
		@Override
		public void perform() {
		}

		// Callback code 6 shows the income on the current DefaultTaskView and the loading dialog
		// if one exists. Code 1 shows the controller's next task, and other codes are ignored.
		public void onCallBack(int where) {
			switch (where) {
			case 6:
				DefaultTaskView taskItemView = (DefaultTaskView)currentTaskView;
				taskItemView.showIncome();
				if(loadingDialog!=null)loadingDialog.show();
				break;
			case 1:
				showTask(AppController.getInstance(TaskActivity.this).getTask());
				break;
			}
		}
	};
}
