/*
 * A plain holder, not a View, for the account panel layout, whose rootView is handed out through
 * getRootView. The constructor wires one shared click listener to eight views and registers
 * UserDataReceiver for the user-data refresh action; recycle must be called to unregister it.
 * refreshUserInfo reads the current UserManager account and fills the phone row and the invite
 * code. The constructor does not call it, so the fields show the layout's defaults until a caller
 * or a broadcast does.
 */
package com.zentetec.content.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.user.bean.UserAccount;
import com.fentalix.tool.R;
import lf.view.tools.ErrorToast;

public final class UserInfoPanel {
	/**
	 * One listener instance serves every clickable view of the panel.
	 */
	private View.OnClickListener clickListener = new BodyClickListener(this);
    private BroadcastReceiver refreshReceiver = new UserDataReceiver(this);

    Context context;
    View rootView;
    ErrorToast toaster;

    public UserInfoPanel(Context context) {
        this.context = context;
        // Inflated without a parent, so whoever takes rootView decides where it goes.
        rootView = LayoutInflater.from(this.context).inflate(R.layout(this.context, "ssmm_include_mainactivity_userinfo"), null);
        rootView.findViewById(R.id(this.context, "layout_body_phone")).setOnClickListener(clickListener);
        rootView.findViewById(R.id(this.context, "layout_body_exchange")).setOnClickListener(clickListener);
        rootView.findViewById(R.id(this.context, "layout_body_invitation")).setOnClickListener(clickListener);
        rootView.findViewById(R.id(this.context, "layout_body_explain")).setOnClickListener(clickListener);
        rootView.findViewById(R.id(this.context, "layout_body_income_record")).setOnClickListener(clickListener);
        rootView.findViewById(R.id(this.context, "layout_body_feedback")).setOnClickListener(clickListener);
        rootView.findViewById(R.id(this.context, "ssmm_userinfo_image_settings")).setOnClickListener(clickListener);
        
        rootView.findViewById(R.id(this.context, "image_head_back")).setOnClickListener(clickListener);
        ((TextView)rootView.findViewById(R.id(this.context, "text_head_title"))).setText("账户");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lf.linghua.user.data.refresh");
        // Stays registered until recycle; each broadcast reruns refreshUserInfo.
        this.context.registerReceiver(refreshReceiver, filter);
        
        rootView.findViewById(R.id(this.context, "image_head_back")).setVisibility(View.GONE);
    }

    public final View getRootView() {
        return rootView;
    }

    /** Unregisters the refresh receiver; the host calls it when it is destroyed. */
    public final void recycle() {
        context.unregisterReceiver(refreshReceiver);
    }

    public final void refreshUserInfo() {
        toaster = new ErrorToast();
            UserAccount userAccount = UserManager.getInstance(context).getUser();
            // With no account, the panel keeps what it showed before.
            if (userAccount != null) {
            	
            	String phone = userAccount.getPhone();
            	String qq = userAccount.getQq();
            	String weiXin = userAccount.getWeixin();
            	// Null and empty strings both count as not bound.
            	boolean havePhone = (phone != null && !phone.equals(""));
            	boolean haveQQorWeiXin = (qq != null && !qq.equals("")) ||(weiXin != null && !weiXin.equals(""));
            	
            	TextView phoneText = (TextView)(rootView.findViewById(R.id(context, "layout_body_phone_text")));
            	// Four cases by phone and QQ/WeChat binding. Both set shows the number and hides
            	// the row image; any missing binding shows a prompt and the image.
            	if(havePhone && haveQQorWeiXin){
            		phoneText.setText(phone);
            		rootView.findViewById(R.id(context, "layout_body_phone_image")).setVisibility(View.INVISIBLE);
            	}else if(havePhone && !haveQQorWeiXin){
            		phoneText.setText("绑定QQ或微信");
            		rootView.findViewById(R.id(context, "layout_body_phone_image")).setVisibility(View.VISIBLE);
            	}else if(!havePhone && haveQQorWeiXin){
            		SpannableStringBuilder text = new SpannableStringBuilder("绑定手机号奖¥2");
            		// The red span runs from just after "奖" to just past "2": indices 6 to 8 of
            		// the eight-character text, covering "¥2".
            		text.setSpan(new ForegroundColorSpan(Color.RED), "绑定手机号奖¥2".indexOf("奖")+1, "绑定手机号奖¥2".indexOf("2")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            		// Clears the old text, then appends the styled text together with its span.
            		phoneText.setText(null);
            		phoneText.append(text);
            		rootView.findViewById(R.id(context, "layout_body_phone_image")).setVisibility(View.VISIBLE);
            	}else if(!havePhone && !haveQQorWeiXin){
            		SpannableStringBuilder text = new SpannableStringBuilder("新用户奖¥2");
            		// Same span rule: "奖" sits at index 3, so indices 4 to 6 cover "¥2".
            		text.setSpan(new ForegroundColorSpan(Color.RED), "新用户奖¥2".indexOf("奖")+1, "新用户奖¥2".indexOf("2")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            		phoneText.setText(null);
            		phoneText.append(text);
            		rootView.findViewById(R.id(context, "layout_body_phone_image")).setVisibility(View.VISIBLE);
            	}
            	
            	
                String inviteCode = userAccount.getInviteCode();
                // An empty or missing code leaves the code row as it was.
                if (inviteCode != null && !inviteCode.equals("")) {
                    TextView code = (TextView)(rootView.findViewById(R.id(context, "text_friend_invite_code")));
                    code.setText(inviteCode);
                    rootView.findViewById(R.id(context, "iamge_friend_invite_code")).setVisibility(View.INVISIBLE);
                }          
            }
    }

    /**
     * Refreshes the account panel when the user data changes.
     */
    static final class UserDataReceiver extends BroadcastReceiver {
        private UserInfoPanel panel;

        UserDataReceiver(UserInfoPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Receivers registered without a handler run on the main thread, so the panel's views
            // can be updated here.
            panel.refreshUserInfo();
        }
    }
}
