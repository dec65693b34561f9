/*
 * Holds the three views of one side task row so SideTaskAdapter looks them up once per inflated
 * view.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SideTaskViewHolder {
   public TextView detailText;
   public TextView incomeText;
   public ImageView finishedIcon;

   public SideTaskViewHolder(SideTaskAdapter adapter) {
   }
}
