/*
 * Lists the steps of a side task with a title, a coin income and a finished mark. Rows are
 * inflated once and recycled through a SideTaskViewHolder tag. Finished steps get a strike-through
 * and a visible check icon. An unfinished step is highlighted when it is the first row or follows
 * a finished one.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;

import java.text.DecimalFormat;
import java.util.List;

public final class SideTaskAdapter extends ArrayAdapter {
   public SideTaskAdapter(Context ctx, int resource, List items) {
      // Passes 0 as the resource, since getView inflates the rows itself.
      super(ctx, 0, items);
   }

   @Override
   public final int getViewTypeCount() {
      return 2;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      SideTaskViewHolder holder;
      // Views are looked up only for new rows; recycled rows reuse the holder in their tag.
      if(convertView == null) {
         holder = new SideTaskViewHolder(this);
         convertView = LayoutInflater.from(this.getContext()).inflate(R.layout(this.getContext(), "ssmm_item_sidetask_info"), null);
         holder.detailText = (TextView)convertView.findViewById(R.id(this.getContext(), "subtask_info_text_detail"));
         holder.incomeText = (TextView)convertView.findViewById(R.id(this.getContext(), "subtask_info_text_income"));
         holder.finishedIcon = (ImageView)convertView.findViewById(R.id(this.getContext(), "subtask_info_img_finished"));
         convertView.setTag(holder);
      } else {
         holder = (SideTaskViewHolder)convertView.getTag();
      }

      TaskStep step = (TaskStep)this.getItem(position);
      holder.detailText.setText(step.getTitle());
      String amount;
      // "-1" marks an income that is not fixed
      if("-1".equals(step.getIncome())) {
         holder.incomeText.setText("+N");
      } else {
         // Any value other than "-1" must parse as a double, or parseDouble throws. It is scaled
         // by the coin rate and shown with two decimals: income "0.5" at rate 100 gives "+50.00".
         DecimalFormat format = new DecimalFormat("0.00");
         double income = Double.parseDouble(step.getIncome());
         double rate = CoinRate.getRate();
         amount = format.format(income * rate);
         holder.incomeText.setText("+" + amount);
      }

      boolean isFirst;
      if(step.isFinished()) {
         // setFlags replaces all the paint's other flags too.
         holder.finishedIcon.setVisibility(View.VISIBLE);
         holder.detailText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      } else {
         // INVISIBLE keeps the icon's space, so the text does not shift between finished and open
         // rows.
         holder.finishedIcon.setVisibility(View.INVISIBLE);
         // Only the strike-through bit is cleared, so a recycled row that was finished loses it
         // while its other paint flags stay.
         holder.detailText.getPaint().setFlags(holder.detailText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
         if(position == 0) {
            isFirst = true;
         } else {
            isFirst = false;
         }

         // the first unfinished step is highlighted
         boolean highlight = isFirst;
         // Only the direct predecessor is checked: for finished, open, open, the row at position 1
         // is highlighted and the row at position 2 is not.
         if(!isFirst) {
            if(((TaskStep)this.getItem(position - 1)).isFinished()) {
               highlight = true;
            }
         }

         // Both texts get the same style; finished rows skip this step and keep the style from
         // when the view was last bound.
         if(highlight) {
            holder.detailText.setTextAppearance(this.getContext(), R.style(this.getContext(), "style_ssmm_text_4_15"));
            holder.incomeText.setTextAppearance(this.getContext(), R.style(this.getContext(), "style_ssmm_text_4_15"));
         } else {
            holder.detailText.setTextAppearance(this.getContext(), R.style(this.getContext(), "style_ssmm_text_5_15"));
            holder.incomeText.setTextAppearance(this.getContext(), R.style(this.getContext(), "style_ssmm_text_5_15"));
         }
      }

      return convertView;
   }
}
