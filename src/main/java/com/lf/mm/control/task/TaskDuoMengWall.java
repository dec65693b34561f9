package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dow.android.DOW;

import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.DuoMengTaskType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * DuoMeng (多盟) offer wall (type 50, "platform" extra "duomeng"): takes the wall's balance and
 * opens the wall (WallOpenListener); points gained later are spent and reported as a reward.
 */
public final class TaskDuoMengWall extends AbstractTask {
	static double cachedPoints;
	static InnerPkgReceiver pkgReceiver;
	static Thread restartThread;
	TaskStepCallback listener;

	public TaskDuoMengWall(Context context) {
		super(context);
	}

	public static boolean isDuoMengTask(TaskStep step) {
		try {
			return "duomeng".equals(step.getAction().getIntent().getStringExtra("platform"));
		} catch (Exception e) {
			return false;
		}
	}

	/** Checks the balance against cachedPoints; a gain is spent (PointsConsumeListener). */
	final void restart(Context ctx) {
		DOW.getInstance(ctx).checkPoints(new PointsConsumeListener(this, ctx));
	}

	/** Reports amount points (cents) as the reward of the installed package pkg. */
	final void grantReward(Context ctx, String pkg, String name, String version, int amount) {
		if (task == null) {
			TaskInfo info = new TaskInfo();
			info.setActive(true);
			info.setId("1");
			info.setPackageName(pkg);
			info.setTaskType(new DuoMengTaskType(ctx));
			info.setKind(5);
			task = new TaskStep();
			task.setStepId("1");
			task.setTaskInfo(info);
			List steps = new ArrayList();
			steps.add(task);
			info.setSteps(steps);
		}
		task.setVersion(version);
		task.setName(name);
		task.setPackageName(pkg);
		MoneyManager.getInstance(ctx).submitReward(task, new DecimalFormat("###.##").format(amount / 100.0), false, "duomeng",
				new WallCallbackDispatcher(this));
	}

	@Override
	public final void onStart(Context ctx) {
		DOW.getInstance(context).checkPoints(new WallPointsListener(this, new WallOpenListener(this)));
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void setCallback(TaskStepCallback cb) {
		listener = cb;
	}

	/** Collects the packages installed while the wall runs; checks the balance 10 s after each. */
	static final class InnerPkgReceiver extends BroadcastReceiver {
		final List packages = new ArrayList();
		private final TaskDuoMengWall wall;

		InnerPkgReceiver(TaskDuoMengWall wall) {
			this.wall = wall;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			packages.add(intent.getData().getSchemeSpecificPart());
			new WallDelayThread(wall, context).start();
		}
	}
}
