/*
 * Turns each ExchangeOrder into a history row, choosing the row layout from the order's type
 * string and then filling it from the order's status. getView inflates a layout only when no
 * recycled view is given and stores the found views in an ExchangeHistoryHolder tag. It then fills
 * them in a second pass that repeats the same type test, so the layout inflated and the fields
 * written come from one decision. One click listener is created lazily and shared by the rows
 * whose order succeeded, while the other named statuses clear it. Rows are keyed for
 * LazyLoadAdapter by multilist id, and loadItem does no work.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.control.exchange.model.ExchangeOrder;
import com.fentalix.tool.R;

import lf.view.tools.LazyLoadAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists exchange orders in two layouts. Types "5", "6", "电子券" and "7" use the recharge layout, and
 * type "3" uses the store layout. Any other type gets an empty row.
 */
public final class ExchangeHistoryAdapter extends LazyLoadAdapter {
   /**
    * Created on the first successful row and reused afterwards; it keeps the view passed on that
    * first call.
    */
   private View.OnClickListener shareListener;

   public ExchangeHistoryAdapter(Context context, int resource, List items) {
      // The resource argument is ignored, and 0 is passed on because rows are inflated by hand in
      // getView.
      super(context, 0, items);
   }

   /**
    * Builds the listener only once; each later call attaches that same instance to the given view.
    */
   private void bindShareListener(View view) {
      if(this.shareListener == null) {
         this.shareListener = new ExchangeHistoryClickListener(this, view);
      }

      view.setOnClickListener(this.shareListener);
   }

   @Override
   protected final String getItemKey(Object item) {
      // Orders are keyed by their multilist id for LazyLoadAdapter.
      return ((ExchangeOrder)item).getMultilistId();
   }

   @Override
   protected final void loadItem(Object item, String key) {
   }

   /**
    * Maps types "5", "6", "电子券" and "7" to 0 and "3" to 1, which fits the count of 2 below. Any
    * other type yields -1, the value AdapterView uses as ITEM_VIEW_TYPE_IGNORE, so those rows are
    * not handed back for recycling.
    */
   @Override
   public final int getItemViewType(int position) {
      ExchangeOrder order = (ExchangeOrder)this.getItem(position);
      int viewType;
      // A null type fails all five tests and ends up as -1.
      if(!"5".equals(order.getType()) && !"6".equals(order.getType()) && !"电子券".equals(order.getType()) && !"7".equals(order.getType())) {
         if("3".equals(order.getType())) {
            viewType = 1;
         } else {
            viewType = -1;
         }
      } else {
         viewType = 0;
      }

      return viewType;
   }

   @Override
   public final int getViewTypeCount() {
      // Must stay at 2 because getItemViewType returns only 0 or 1 for recyclable rows.
      return 2;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      ExchangeOrder exchange = (ExchangeOrder)this.getItem(position);
      String exchange_tip = null;
      ExchangeHistoryHolder holder;
      // A new row is built only when the list offers no recycled view. Recycled views come from
      // the same view type, so their holder already matches this order's layout.
      if(convertView == null) {
         holder = new ExchangeHistoryHolder(this);
         View itemView;
         if(!"5".equals(exchange.getType()) && !"6".equals(exchange.getType()) && !"电子券".equals(exchange.getType()) && !"7".equals(exchange.getType())) {
            if("3".equals(exchange.getType())) {
               // Store rows have a specification line but no phone or tip view, so
               // holder.phoneText and holder.tipText stay null; the store fill below never reads
               // them.
               itemView = LayoutInflater.from(this.getContext()).inflate(R.layout(this.getContext(), "ssmm_item_exchange_history_store"), null);
               holder.iconView = (ImageView)itemView.findViewById(R.id(this.getContext(), "exchange_history_store_image_icon"));
               holder.titleText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_store_text_title"));
               holder.specificationText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_store_text_specification"));
               holder.timeText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_store_text_time"));
               holder.statusText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_store_checkstatus"));
               holder.contentText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_store_txt_content"));
               holder.shareText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_store_shareorder"));
            } else {
               // Any other type gets a blank View whose holder has no fields set, and the fill
               // pass below writes nothing for it.
               itemView = new View(this.getContext());
            }
         } else {
            // Recharge rows add a phone number and a tip label but have no specification line.
            itemView = LayoutInflater.from(this.getContext()).inflate(R.layout(this.getContext(), "ssmm_item_exchange_history"), null);
            holder.iconView = (ImageView)itemView.findViewById(R.id(this.getContext(), "exchange_history_image_icon"));
            holder.titleText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_text_title"));
            holder.timeText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_text_time"));
            holder.phoneText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_text_phone"));
            holder.statusText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_text_status"));
            holder.tipText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_txt_tip"));
            holder.contentText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_txt_content"));
            holder.shareText = (TextView)itemView.findViewById(R.id(this.getContext(), "exchange_history_recharge_shareorder"));
         }

         // Inflating with a null parent drops the layout's own root params, so full width and
         // content height are set here.
         itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
         // The recycled branch reads this tag back.
         itemView.setTag(holder);
         convertView = itemView;
      } else {
         holder = (ExchangeHistoryHolder)convertView.getTag();
      }

      // Repeats the type test from inflation so the fill matches the layout chosen for this type.
      if(!"5".equals(exchange.getType()) && !"6".equals(exchange.getType()) && !"电子券".equals(exchange.getType()) && !"7".equals(exchange.getType())) {
         if("3".equals(exchange.getType())) {
            holder.titleText.setText(exchange.getProductName());

            try {
               // Keeps the text before the first space. With no space, indexOf gives -1 and
               // substring throws, and a null time throws too; either way the catch shows
               // getTime() as it is.
               holder.timeText.setText(exchange.getTime().substring(0, exchange.getTime().indexOf(" ")));
            } catch (Exception e) {
               holder.timeText.setText(exchange.getTime());
            }

            // Success shows the failure field as content and makes the share text clickable; the
            // two other named statuses clear the listener so a recycled row does not keep it.
            if("兑换成功".equals(exchange.getStatus())) {
               holder.statusText.setText("兑换成功");
               holder.statusText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_4")));
               this.bindShareListener(holder.shareText);
               holder.contentText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
               holder.contentText.setText(exchange.getFailure());
            } else if("兑换失败".equals(exchange.getStatus())) {
               holder.statusText.setText("兑换失败");
               holder.statusText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
               holder.shareText.setOnClickListener(null);
               holder.contentText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_4")));
               holder.contentText.setText(exchange.getFailure());
            } else if("审核中".equals(exchange.getStatus())) {
               holder.statusText.setText("审核中");
               holder.statusText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_22")));
               holder.shareText.setOnClickListener(null);
               holder.contentText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
               holder.contentText.setText("2~3个工作日，周末不审核。");
            } else {
               // Any other status sets only the status text and colour; the share listener and
               // content text are left as they were.
               holder.statusText.setText("兑换失败");
               holder.statusText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
            }

            // Builds the specification line: price 9.9, format 500g and num 2 give "¥ 9.9 500g
            // ×2", while a num of 0 or less leaves just the trailing space after the format.
            StringBuilder builder = new StringBuilder();
            builder.append("¥ ");
            // append writes "null" for a missing price or format.
            builder.append(exchange.getPrice()).append(" ");
            builder.append(exchange.getProductFormat()).append(" ");
            String num = exchange.getNum();
            // num must be a decimal integer string; a null or non-numeric value makes parseInt
            // throw NumberFormatException, which nothing here catches.
            if(Integer.parseInt(num) > 0) {
               builder.append("×" + num);
            }

            holder.specificationText.setText(builder.toString());
            holder.iconView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable(this.getContext(), "ssmm_image_shopping_cart")));
         }
      } else {
         // getType() is non-null here since it equalled one of the four recharge values. Types "5"
         // and "6" share one phone colour, and the other two share another.
         if(exchange.getType().equals("5")) {
            holder.phoneText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_3")));
         } else if(exchange.getType().equals("6")) {
            holder.phoneText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_3")));
         } else {
            holder.phoneText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_4")));
         }

         if("兑换成功".equals(exchange.getStatus())) {
            holder.statusText.setText("兑换成功");
            holder.statusText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_4")));
            this.bindShareListener(holder.shareText);
            holder.tipText.setText("到帐时间：");
            holder.tipText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
            // The order time is parsed as yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm, dropping
            // the year and the seconds.
            String orderTime = exchange.getOrderTime();
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd HH:mm");

            if(orderTime != null) {
               try {
                  exchange_tip = shortFormat.format(fullFormat.parse(orderTime));
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            // A missing or unparsable order time leaves exchange_tip null from its declaration and
            // gives the plain arrival note; a parsed time is put in front with the recharge
            // wording.
            if(exchange_tip == null) {
               exchange_tip = "10分钟左右到账。";
            } else {
               exchange_tip = exchange_tip + "充值，10分钟左右到账。";
            }

            holder.contentText.setText(exchange_tip);
            holder.contentText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
         } else if("兑换失败".equals(exchange.getStatus())) {
            holder.statusText.setText("兑换失败");
            holder.statusText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
            holder.shareText.setOnClickListener(null);
            holder.tipText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_4")));
            holder.tipText.setText("失败原因：");
            holder.contentText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_4")));
            holder.contentText.setText(exchange.getFailureReason());
         } else if("审核中".equals(exchange.getStatus())) {
            holder.statusText.setText("审核中");
            holder.statusText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_22")));
            holder.shareText.setOnClickListener(null);
            holder.tipText.setText("审核周期：");
            holder.tipText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
            holder.contentText.setText("2~3个工作日，周末不审核。");
            holder.contentText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
         } else {
            // As in the store branch, only the status text and colour are set here.
            holder.statusText.setText("兑换失败");
            holder.statusText.setTextColor(this.getContext().getResources().getColor(R.color(this.getContext(), "ssmm_color_text_5")));
         }

         // The label is removed from the product format and put back at the front, so it shows
         // once whether or not the format already has it: with label L, both "L100" and "100"
         // become "L100". getProductFormat() must not be null here.
         String exchangeLabel = this.getContext().getResources().getString(R.string(this.getContext(), "ssmm_exchange"));
         holder.titleText.setText(exchangeLabel + exchange.getProductFormat().replace(exchangeLabel, ""));

         try {
            holder.timeText.setText(exchange.getTime().substring(0, exchange.getTime().indexOf(" ")));
         } catch (Exception e) {
            holder.timeText.setText(exchange.getTime());
         }

         holder.iconView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable(this.getContext(), "ssmm_image_exchange_history_phone")));
         // The phone text shows getNumber(), in the colour picked by type above.
         holder.phoneText.setText(exchange.getNumber());
      }
      return convertView;
   }
}
