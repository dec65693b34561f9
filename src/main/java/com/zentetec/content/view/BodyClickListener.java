/*
 * Routes taps on the rows of a UserInfoPanel body to the screens they open, by comparing the
 * clicked view's id with ids that R.id looks up by name on the panel's context. The phone,
 * invitation and feedback branches read the current account from UserManager when the tap happens,
 * so they always see the latest login state. The phone and invitation rows act only while a
 * related image in the panel's root view is not INVISIBLE.
 */
package com.zentetec.content.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.easemob.helpdeskdemo.ui.LoginActivity;
import com.lf.mm.activity.content.CheatsHelp;
import com.lf.mm.activity.content.IncomeDetailActivity;
import com.lf.mm.activity.content.QQWXLoginActivity;
import com.lf.mm.activity.content.SettingsActivity;
import com.lf.mm.activity.content.exchange.ExchangeHistory;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.user.bean.UserAccount;
import com.fentalix.tool.R;
import com.zentetec.content.activity.BindInvitationCodeActivity;
import com.zentetec.content.activity.BindPhoneActivity;

final class BodyClickListener implements View.OnClickListener {
   
    /**
     * The panel supplies the context, root view and toaster that each branch uses when the click
     * happens.
     */
    private UserInfoPanel host;
   
    BodyClickListener(UserInfoPanel host) {
        this.host = host;
    }
    @Override
    public final void onClick(View v) {
        // The branches are tested in order, and at most one runs for each click; an id that
        // matches none of them does nothing.
        if(v.getId()==R.id(host.context, "layout_body_phone")){
            View image = host.rootView.findViewById(R.id(host.context,"layout_body_phone_image"));
            // Only INVISIBLE is tested, so a VISIBLE or a GONE image both let the tap through.
            if(image.getVisibility()!=View.INVISIBLE){
            UserAccount account = UserManager.getInstance(host.context).getUser();
            // With no account, this row opens nothing.
            if(account != null){
	            String phone = account.getPhone();
	            String uid = account.getUid();
	            String qqId = account.getQqId();
	            // A null and an empty string both count as not bound, and isOther is true when
	            // either uid or qqId is non-empty. Example: phone "" with qqId "123" gives isPhone
	            // false and isOther true, so BindPhoneActivity opens.
	            boolean isPhone = phone != null && !phone.equals("");
	            boolean isOther = (uid != null && !uid.equals("")) || (qqId != null && !qqId.equals(""));
	            if(isPhone && isOther){
	                // phone and a third-party account are both bound
	            }else if(isPhone && (!isOther)){ 
	                // Phone bound but no uid or qqId: QQWXLoginActivity opens with no extras.
	                Intent intent = new Intent(host.context,QQWXLoginActivity.class);
	                host.context.startActivity(intent);
	            }else if((!isPhone) && isOther){
	                  Intent intent = new Intent(host.context,BindPhoneActivity.class);
	                  host.context.startActivity(intent);
	            }
	            else if((!isPhone) && (!isOther))
	            {
	                // Neither is bound: the "jump" extra naming BindPhoneActivity is the only
	                // difference from the phone-only case above.
	                Intent intent = new Intent(host.context,QQWXLoginActivity.class);
	                intent.putExtra("jump","BindPhoneActivity");
	                host.context.startActivity(intent);
	            }
            }
        }
        }else if(v.getId()==R.id(host.context,"layout_body_exchange")){

            Intent intent = new Intent(host.context, ExchangeHistory.class);
            host.context.startActivity(intent);
        }else if(v.getId()==R.id(host.context,"layout_body_invitation")){
            
            UserAccount account = UserManager.getInstance(host.context).getUser();
            // An account with no phone is treated the same as no account, so the unlogin message
            // shows even when a user object exists.
            if(account == null || account.getPhone() == null || account.getPhone().equals("")){
                host.toaster.showToast(host.context, host.context.getResources().getString(
                        R.string(host.context, "ssmm_userinfo_unlogin")), Toast.LENGTH_SHORT);  
            }else{
            View inviteCodeImage = host.rootView.findViewById(R.id(host.context,"iamge_friend_invite_code"));
            if(inviteCodeImage.getVisibility()!=View.INVISIBLE){
			    Intent intent = new Intent(host.context,BindInvitationCodeActivity.class);
			    ((Activity)host.context).startActivityForResult(intent, 13);
            }
            }
            
            
        }
        
        else if(v.getId()==R.id(host.context,"layout_body_income_record")){
            Intent intent = new Intent(host.context,IncomeDetailActivity.class);
            host.context.startActivity(intent);
        }else if(v.getId()==R.id(host.context,"layout_body_explain")){
            Intent intent = new Intent(host.context,CheatsHelp.class);
            host.context.startActivity(intent);
        }
        // 问题反馈点击事件
        else if(v.getId()==R.id(host.context,"layout_body_feedback")){
            // Feedback reuses LoginActivity and passes it extras that describe the user, the
            // device and the app.
            Intent intent = new Intent(host.context, LoginActivity.class);
            intent.putExtra("title", "问题反馈");
            UserAccount account = UserManager.getInstance(host.context).getUser();
            // Joining with "" turns a null field into the text "null" rather than passing null as
            // the extra.
            String from = account.getAccountName() + "";
            String name = account.getAccountName() + "";
            String trueName = account.getTrueName() + ""; //用户姓名
            String phoneNum = account.getPhone() + ""; //手机号
            String version = "";//版本号
            // If the package lookup fails, version stays empty and the feedback still opens.
            try {
                // Flag 0 asks for no optional package details, and only versionName is read.
                PackageInfo packageInfo = host.context.getPackageManager().getPackageInfo(host.context.getPackageName(), 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Example: a description of "hi", brand "abc" and version "1.2" give "hi  机型:ABC 版本:
            // 1.2 包名: " followed by the package name and the app_name string.
            String description = account.getUserDescription() + "  机型:" + Build.BRAND.toUpperCase()
                    + " 版本: " + version
                    + " 包名: " + host.context.getPackageName()
                    + " 名称: " + host.context.getResources().getString(R.string(host.context, "app_name"));
            intent.putExtra("message_from", from);
            intent.putExtra("password", "PASSWORD_PLACEHOLDER");
            // userId comes from the ease_customer_account string resource, not from the account.
            intent.putExtra("userId", host.context.getResources().getString(R.string(host.context,"ease_customer_account")));
            intent.putExtra("message_to", "fankui");
            intent.putExtra("userNickname", name);
            intent.putExtra("trueName", trueName);
            intent.putExtra("phone", phoneNum);
            intent.putExtra("description", description);
            host.context.startActivity(intent);

        }
        else if(v.getId()==R.id(host.context,"ssmm_userinfo_image_settings")){
            Intent intent = new Intent(host.context,SettingsActivity.class);
            host.context.startActivity(intent);
        }
        else if(v.getId()==R.id(host.context,"image_head_back")){

        }
    }
}
