package com.lf.mm.activity.content.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The supplied views are the pages themselves, and each one is its own key. destroyItem looks
 * views up by index, so the list must keep its order while attached.
 */
public class ViewPagerAdapter2 extends PagerAdapter {

	private List views;

	public ViewPagerAdapter2(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramInt,
			Object paramObject) {
		paramViewGroup.removeView(((View) this.views
				.get(paramInt)));
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		paramViewGroup.addView(((View) this.views.get(paramInt)));
		return this.views.get(paramInt);
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

}
