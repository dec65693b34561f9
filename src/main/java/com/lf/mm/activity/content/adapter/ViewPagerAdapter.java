package com.lf.mm.activity.content.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are prebuilt views, and the list order is the page order. destroyItem looks views up by
 * index, so the list must keep its order while attached.
 */
public final class ViewPagerAdapter extends PagerAdapter {
   private List views;

   public ViewPagerAdapter(List views) {
      this.views = views;
   }

   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)this.views.get(position));
   }

   @Override
   public final int getCount() {
      return this.views.size();
   }

   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      // The view itself is returned as the page key, which is why isViewFromObject compares by
      // identity. A view must have no parent when it is added.
      container.addView((View)this.views.get(position));
      return this.views.get(position);
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      return view == object;
   }
}
