/*
 * Shows tomorrow's tasks as rows of icon, optional sign and income, each row a third of the
 * display width tall. getView inflates a fresh row on every call and reads the task straight from
 * the list. It starts the icon load through BitmapBed and attaches a click listener that shows a
 * toast.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.view.tools.imagecache.BitmapBed;
import com.fentalix.tool.R;

import java.util.List;

public final class TomorrowTaskAdapter extends BaseAdapter {
   Context context;
   /**
    * Backs getCount and getView; the list is kept as given, so later changes to it affect both.
    */
   private List items;

   public TomorrowTaskAdapter(Context context, List items) {
      this.context = context;
      this.items = items;
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      // Returns the boxed position, not the task; code needing the task has to read the list.
      return Integer.valueOf(position);
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      TaskInfo task = (TaskInfo)this.items.get(position);
      View itemView = View.inflate(this.context, R.layout(this.context, "ssmm_item_tomorry_task"), null);
      // The row height is a third of the display width; for example, a 1080 px wide display gives
      // 360 px rows.
      int height = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
      AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
      itemView.setLayoutParams(params);
      ImageView iconView = (ImageView)itemView.findViewById(R.id(this.context, "image_task_icon"));
      ImageView signView = (ImageView)itemView.findViewById(R.id(this.context, "image_task_sign"));
      // Only type 1099 shows the sign, and other types take up no space for it.
      if(task.getType() == 1099) {
         signView.setVisibility(View.VISIBLE);
      } else {
         signView.setVisibility(View.GONE);
      }

      ((TextView)itemView.findViewById(R.id(this.context, "layout_text_task_income"))).setText("¥ " + String.format("%.2f", task.getIncome()));
      // The icon is fetched under a per-task cache key with the task's bind data, and
      // ImageViewCallback sets it once the bitmap arrives.
      BitmapBed.getInstance(this.context).load(task.getImageUrl(), (new ImageKeyBuilder(this.context)).forTask(task)).bindData(task.getBindData()).bitmap(new ImageViewCallback(this, iconView));
      // A new listener per row carries this row's task.
      itemView.setOnClickListener(new TomorrowTaskClickListener(this, task));
      return itemView;
   }
}
