/*
 * Panel shown when the user has no friends yet. It inflates an invitation layout into itself,
 * fills in the friend-income percentage and loads the help items once. When the how-to row is
 * tapped, it opens the first help item in LFWebActivity and records a click event.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.mm.activity.content.help.HelpItem;
import com.lf.mm.control.friendincome.IncomeRequestListener;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.tool.R;
import com.fentalix.tool.view.LFWebActivity;

import java.util.List;

public class NoFriendView extends LinearLayout implements View.OnClickListener {
	private TextView cutOfSalesText;
	private RelativeLayout howGetStudentLayout; 
	private List<HelpItem> rewardList;
	public NoFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public NoFriendView(Context context) {
		super(context);
		Log.i("login","asdasdasd");
		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent; addView below attaches it with MATCH_PARENT in both
		// directions.
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "ssmm_include_no_friend"), null);
		rootView.findViewById(R.id(getContext(), "text_invite_one_reward"));
		
		cutOfSalesText = (TextView) rootView
				.findViewById(R.id(getContext(), "text_cut_of_sales"));
		
		howGetStudentLayout = (RelativeLayout) rootView.findViewById(R.id(getContext(), "layout_how_get_student"));
		howGetStudentLayout.setOnClickListener(this);
		addView(rootView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		// The income share is scaled to a whole percent and truncated: 0.125 becomes 12, shown as
		// "12%". A zero share keeps the layout's own text.
		int cutOfSales = (int)(IncomeRequestListener.queryFriendIncome(getContext()) * 100);
		if(cutOfSales!=0){
			cutOfSalesText.setText(cutOfSales+"%");
		}
		
		rewardList = MoneyUtil.getHelpItems(context);
	}

	@Override
	public void onClick(View v) {
		// Only howGetStudentLayout is registered with this listener. rewardList needs at least one
		// item here, because its first entry supplies the page title and the "showUri" address.
		if(v==howGetStudentLayout){
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putString("title", rewardList.get(0).getTitle());
        	data.putString("showUri", rewardList.get(0).getContent());
            intent.putExtras(data);
            intent.setClass(getContext(), LFWebActivity.class);
            getContext().startActivity(intent);
            MoneyUtil.recordEvent(getContext(), getContext().getString(R.string(getContext(), "click_how_invite_friends")));
		}
	}

}
