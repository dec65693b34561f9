/*
 * Answers a tap on a tomorrow-task row with a short toast, reading the context field of the
 * adapter it was built with.
 */
package com.lf.mm.activity.content.adapter;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.task.model.TaskInfo;

final class TomorrowTaskClickListener implements View.OnClickListener {
   private TomorrowTaskAdapter adapter;
   private final TaskInfo task;

   TomorrowTaskClickListener(TomorrowTaskAdapter adapter, TaskInfo task) {
      this.adapter = adapter;
      // Each row gets its own listener holding that row's task.
      this.task = task;
   }

   @Override
   public final void onClick(View view) {
      // Shows the task id followed by a fixed note.
      Toast.makeText(this.adapter.context, this.task.getId() + "  明日可做", Toast.LENGTH_SHORT).show();
   }
}
