/*
 * Handles clicks on UserInfoActivity's rows: each branch matches the clicked view's id and opens
 * the matching screen or closes the activity. The phone row routes to binding screens depending on
 * which of phone and QQ/WeChat the UserManager account has bound. The invitation row needs a bound
 * phone, and the feedback row packs account and device details as extras for LoginActivity.
 */
package com.zentetec.content.activity;

import android.content.Context;
import android.content.Intent;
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

final class UserInfoClickListener implements View.OnClickListener {

    private UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The row does nothing while its image is invisible.
        if (view.getId() == R.id(this.activity, "layout_body_phone")) {
            if (this.activity.findViewById(R.id(this.activity,
                    "layout_body_phone_image")).getVisibility() == View.INVISIBLE)
                return;
            UserAccount userAccount = UserManager.getInstance(this.activity).getUser();
            if (userAccount != null) {

                String phone = userAccount.getPhone();
                String qq = userAccount
                        .getQq();
                String weixin = userAccount
                        .getWeixin();
                // Null and empty strings both count as unbound; QQ/WeChat counts as unbound only
                // when both are.
                boolean phonenull = phone == null || phone.equals("");
                boolean qqAndWX = (qq == null || qq.equals("")) &&
                        (weixin == null || weixin.equals(""));
                // phone and QQ/WeChat are both bound
                if (!phonenull && !qqAndWX) {
                    return;
                }
                // Remaining cases: a phone-only account opens QQWXLoginActivity, and a
                // QQ/WeChat-only account opens BindPhoneActivity. With nothing bound,
                // QQWXLoginActivity opens with the jump extra naming BindPhoneActivity. A null
                // account opens nothing.
                if (!phonenull && qqAndWX) {
                    Intent intent = new Intent(activity, QQWXLoginActivity.class);
                    activity.startActivity(intent);

                } else if (!qqAndWX && phonenull) {
                    Intent intent = new Intent(activity, BindPhoneActivity.class);
                    activity.startActivity(intent);
                } else if (qqAndWX && phonenull) {
                    Intent intent = new Intent(activity, QQWXLoginActivity.class);
                    intent.putExtra("jump", "BindPhoneActivity");
                    activity.startActivity(intent);
                }

            }
        } else if (view.getId() == R.id
                (this.activity, "layout_body_exchange")) {
            // The exchange, income record and explain rows open their screens without any checks.
            Intent intent = new Intent(this.activity, ExchangeHistory.class);
            this.activity.startActivity(intent);
        } else if (view.getId() == R.id
                ( this.activity, "layout_body_invitation")) {
            UserAccount userAccount = UserManager.getInstance(this.activity).getUser();
            // A bound phone is required.
            if ((userAccount == null) || (userAccount.getPhone() == null) || userAccount.getPhone().equals("")) {
                this.activity.toast.show(this.activity, this.activity.getString
                        (R.string(this.activity, "ssmm_userinfo_unlogin")), Toast.LENGTH_SHORT);
                return;
            }
            // After the phone check, an invisible invite code image also blocks the click without
            // any message.
            if
            (this.activity.findViewById(R.id(this.activity, "iamge_friend_invite_code")).getVisibility() == View.INVISIBLE)
                return;
            Intent intent = new Intent(this.activity,
                    BindInvitationCodeActivity.class);
            // Started for a result under request code 13.
            this.activity.startActivityForResult(intent,
                    13);
        } else if (view.getId() == R.id
                (this.activity, "layout_body_income_record")) {
            Intent intent = new Intent(this.activity,
                    IncomeDetailActivity.class);
            this.activity.startActivity(intent);
        } else if (view.getId() == R.id
                (this.activity, "layout_body_explain")) {
            Intent intent = new Intent(this.activity, CheatsHelp.class);
            this.activity.startActivity(intent);
        } else if (view.getId() == R.id
                (this.activity, "layout_body_feedback")) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            // The screen is titled 问题反馈 and receives the user name twice, as message_from and
            // userNickname.
            intent.putExtra("title", "问题反馈");
            UserAccount account = UserManager.getInstance(this.activity).getUser();
            // Concatenating with an empty string turns a null account field into the text null
            // instead of passing null.
            String from = account.getUserName() + "";
            String name = account.getUserName() + "";
            String trueName = account.getTrueName() + "";
            String phone = account.getPhone() + "";
            Context context = this.activity;
            String version;
            // If the package info lookup fails, the version is sent as an empty string.
            try {
                version = context.getPackageManager().getPackageInfo
                        (context.getPackageName(), 0).versionName;
            } catch (android.content.pm.PackageManager.NameNotFoundException nf) {
                nf.printStackTrace();
                version = "";
            }
            // The description combines the account summary, the upper-cased device brand, the app
            // version, the package name and the app_name string.
            String description = account.getSummary() + "  机型:" + Build.BRAND.toUpperCase() + " 版本: "+ version +" 包名: "+ context.getPackageName()+" 名称: " +context.getResources().getString(R.string(context, "app_name"));
            intent.putExtra("message_from", from);
            intent.putExtra("password", "YOUR_PASSWORD");
            // userId comes from the ease_customer_account string resource, not from the account.
            intent.putExtra("userId", activity.getString(R.string(activity, "ease_customer_account")));
            intent.putExtra("message_to", "fankui");
            intent.putExtra("userNickname", name);
            intent.putExtra("trueName", trueName);
            intent.putExtra("phone", phone);
            intent.putExtra("description", description);
            this.activity.startActivity(intent);
        }
        else if (view.getId() == R.id
                (this.activity, "ssmm_userinfo_image_settings")) {
            Intent intent = new Intent(this.activity, SettingsActivity.class);
            this.activity.startActivity(intent);
        } else if (view.getId() == R.id
                (this.activity, "image_head_back")) {
            this.activity.finish();
        }
    }
}
