/*
 * Relays task step callbacks to the host: only steps whose type is "10", "5" or "101" send a
 * handler message, so every other step type produces no message and no toast.
 */
package com.lf.mm.activity.content.View;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;

/**
 * Forwards task progress to the host's handler as messages: what 1 carries the progress (0 to 100), what 2
 * is completion with arg1 100, and what 3 is an error with arg1 0.
 */
final class TaskResultListener
  implements TaskStepCallback
{
  private ExchangeHost host;

  TaskResultListener(ExchangeHost host)
  {
    this.host = host;
  }

  @Override
  public final void onProgress(TaskStep step, int progress)
  {
    // Progress is passed through unchanged as arg1, so the handler gets whatever range the caller
    // reports.
    if (("10".equals(step.getType())) || ("5".equals(step.getType())) || ("101".equals(step.getType())))
    {
      Message msg = host.handler.obtainMessage();
      msg.what = 1;
      msg.arg1 = progress;
      host.handler.sendMessage(msg);
    }
  }

  @Override
  public final void onTaskComplete(TaskStep step)
  {
    // Runs before the step-type filter, so a completed task on this platform refreshes the host
    // whatever its step type is.
    if ("多盟".equals(step.getTask().getPlatform()))
      host.refresher.refresh();

    if (("10".equals(step.getType())) || ("5".equals(step.getType())) || ("101".equals(step.getType())))
    {
      Message msg = host.handler.obtainMessage();
      msg.what = 2;
      msg.arg1 = 100;
      host.handler.sendMessage(msg);
    }
  }

  @Override
  public final void onTaskError(TaskStep step, String message)
  {
    if (("10".equals(step.getType())) || ("5".equals(step.getType())) || ("101".equals(step.getType())))
    {
      Message msg = host.handler.obtainMessage();
      msg.what = 3;
      msg.arg1 = 0;
      host.handler.sendMessage(msg);
      // The toast shows the callback's error text and is raised only after the error message has
      // been queued on the handler.
      host.toaster.show(host.activity, message, Toast.LENGTH_SHORT);
    }
  }
}
