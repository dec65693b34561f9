/*
 * Handles message 111 on the TaskActivity's handler. If AppController reports a finished task
 * whose id matches curTaskId, the handler updates both task views, clears the info layout,
 * rewrites the income text and reloads the tasks. It then shows the current task or the no-task
 * view, shows the finished task as the next one, and schedules a TaskRefreshRunnable. If the ids
 * differ, it clears the finished task and returns without calling super. Every other message goes
 * straight to super.
 */
package com.zentetec.content.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.AppController;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.wallet.MoneyAmounts;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.CoinRate;

import java.text.DecimalFormat;
import java.util.List;

final class TaskMessageHandler extends Handler {
    final TaskActivity activity;
    
    TaskMessageHandler(TaskActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(android.os.Message msg) {
        if (msg.what == 111) {
            AppController appController = AppController.getInstance(activity);
            // With no finished task, nothing is done beyond super.handleMessage.
            TaskInfo task = appController.getFinishedTask();

            if (task != null) {
            	// A null curTaskId goes to the else branch, which clears the finished task.
            	if (activity.curTaskId != null && activity.curTaskId.equals(task.getId())) {
	                if (activity.currentTaskView != null) {
	                    activity.currentTaskView.update();
	                }
	                if (activity.nextTaskView != null) {
	                    activity.nextTaskView.update();
	                }
	
	                activity.infoLayout.removeAllViews();
	
	                MoneyManager manager = MoneyManager.getInstance(activity.context);
	                MoneyAmounts moneyAmounts = manager.getAmounts();
	                DecimalFormat format = new DecimalFormat("0.00");
	                double d = Double.parseDouble(moneyAmounts
	                        .getMoneyText());
	                // Example: a money text of "1.5" with a rate of 10 gives "¥ 15.00". Text that
	                // is not a number makes parseDouble throw NumberFormatException.
	                d = d * CoinRate.getRate();
	                activity.incomeText.setText("¥ " + format.format(d));
            	
	                AppController controller = AppController.getInstance(activity.context);
	                // The task list is reloaded before getCurrentTask is asked, so the current
	                // task reflects the finished one.
	                controller.updateTasks();
	                TaskInfo taskInfo = AppController.getInstance(activity.context).getCurrentTask();
	                if (taskInfo == null) {
		                activity.showNoTaskView();
	                } else {
	                	activity.showTask(taskInfo);
	                }
	                
	                if (task != null) {
	                	activity.showNextTask(task);
	                    List<TaskStep> stepList = task.getSteps();

	                    for (TaskStep taskStep : stepList) {
	                        // The toast is shown once for each unfinished step of type "20", so
	                        // two such steps give two toasts.
	                        if (taskStep.getType().equals("20") && !taskStep.isCompleted()) {
	                        	activity.toast.show(activity.context, "体验完成，请次日签到", Toast.LENGTH_SHORT);
	                        }
	                    }
	                    // playNextTaskAnimation runs 400 ms later through the activity's handler, after
	                    // the views above have been rebuilt.
	                    activity.handler.postDelayed(new TaskRefreshRunnable(this) , 400);
	                }
            	} else {
            		AppController.getInstance(activity);
            		AppController.clearFinishedTask();
            		// Returning here skips super.handleMessage for this message.
            		return;
            	}
            }
        }
        super.handleMessage(msg);
    }
}
