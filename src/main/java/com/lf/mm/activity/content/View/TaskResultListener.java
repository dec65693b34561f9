package com.lf.mm.activity.content.View;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskCallback2;
import com.lf.mm.control.task.model.TaskStep;

/**
 * Forwards task progress to the host's handler as messages: what 1 carries awarded points, what 2
 * is completion with arg1 100, and what 3 is an error with arg1 0.
 */
final class TaskResultListener
  implements TaskCallback2
{
  private ExchangeHost host;

  TaskResultListener(ExchangeHost paramExchangeHost)
  {
    this.host = paramExchangeHost;
  }

  @Override
  public final void onPointsAwarded(TaskStep paramTaskStep, int paramInt)
  {
    // Only steps whose type is "10", "5" or "101" are reported; all other types are ignored.
    if (("10".equals(paramTaskStep.getType())) || ("5".equals(paramTaskStep.getType())) || ("101".equals(paramTaskStep.getType())))
    {
      Message localMessage = host.handler.obtainMessage();
      localMessage.what = 1;
      localMessage.arg1 = paramInt;
      host.handler.sendMessage(localMessage);
    }
  }

  @Override
  public final void onTaskComplete(TaskStep paramTaskStep)
  {
    // This refresh depends only on the task platform and runs before the step type filter.
    if ("多盟".equals(paramTaskStep.getTask().getPlatform()))
      host.refresher.refresh();

    if (("10".equals(paramTaskStep.getType())) || ("5".equals(paramTaskStep.getType())) || ("101".equals(paramTaskStep.getType())))
    {
      Message localMessage = host.handler.obtainMessage();
      localMessage.what = 2;
      localMessage.arg1 = 100;
      host.handler.sendMessage(localMessage);
    }
  }

  @Override
  public final void onTaskError(TaskStep paramTaskStep, String paramString)
  {
    if (("10".equals(paramTaskStep.getType())) || ("5".equals(paramTaskStep.getType())) || ("101".equals(paramTaskStep.getType())))
    {
      Message localMessage = host.handler.obtainMessage();
      localMessage.what = 3;
      localMessage.arg1 = 0;
      host.handler.sendMessage(localMessage);
      host.toaster.show(host.activity, paramString, Toast.LENGTH_SHORT);
    }
  }
}
