/*
 * Groups the name, icon, time, phone and status views of one row.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
   TextView nameText;
   ImageView iconView;
   TextView timeText;
   TextView phoneText;
   TextView statusText;

   ViewHolder(ContentFragment owner) {
   }
}
