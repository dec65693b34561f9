/*
 * Shows friends with their name and income, and starts an avatar load for each entry through
 * LazyLoadAdapter's loadItem hook. The entry whose id is the income-rule marker gets a separate,
 * clickable rule row instead. getView inflates a new view on every call without reusing
 * convertView, so the holder it tags is never read back here.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lf.mm.control.address.model.FriendEntry;
import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.view.tools.imagecache.BitmapBed;
import com.fentalix.tool.R;

import lf.view.tools.LazyLoadAdapter;

import java.util.List;

public final class FriendListAdapter extends LazyLoadAdapter {
   Context context;
   /**
    * Decoded once in the constructor from the mask drawable's raw stream and kept for the
    * adapter's lifetime.
    */
   Bitmap maskBitmap;

   public FriendListAdapter(Context context, int resource, List items) {
      super(context, 0, items);
      this.context = context;
      this.maskBitmap = BitmapFactory.decodeStream(this.context.getResources().openRawResource(R.drawable(this.context, "ssmm_image_screenshot_mask")));
   }

   @Override
   protected final String getItemKey(Object item) {
      // Friend ids serve as the lazy-load keys.
      return ((FriendEntry)item).getId();
   }

   @Override
   protected final void loadItem(Object item, String key) {
      FriendEntry friend = (FriendEntry)item;
      // The avatar URL is fetched through BitmapBed under an avatar cache key, tagged with the
      // friend id, and the result goes to MoneyIconCallback.
      BitmapBed.getInstance(this.context).load(friend.getAvatarUrl(), (new ImageKeyBuilder(this.context)).forAvatar()).bindData(friend.getId()).bitmap(new MoneyIconCallback(this, friend));
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // Each entry needs a non-null id, because equals is called on it below.
      FriendEntry friend = (FriendEntry)this.getItem(position);
      View itemView;
      // a placeholder entry shows the income rule row
      if(friend.getId().equals("id_income_rule")) {
         itemView = LayoutInflater.from(this.getContext()).inflate(R.layout(this.getContext(), "ssmm_item_friend_income_rule"), null);
         itemView.setOnClickListener(new RuleDetailClickListener(this));
      } else {
         DayViewHolder holder = new DayViewHolder(this);
         itemView = LayoutInflater.from(this.getContext()).inflate(R.layout(this.getContext(), "ssmm_item_friend_list_small"), null);
         holder.title = (TextView)itemView.findViewById(R.id(this.getContext(), "text_friend_name"));
         holder.subtitle = (TextView)itemView.findViewById(R.id(this.getContext(), "text_friend_income"));
         itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
         itemView.setTag(holder);
         holder.title.setText(friend.getName());
         // The income is appended after the ￥ sign as it is.
         holder.subtitle.setText("￥" + friend.getIncome());
      }

      return itemView;
   }
}
