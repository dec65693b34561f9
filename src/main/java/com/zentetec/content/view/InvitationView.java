/*
 * Builds the invite-friends screen and handles its taps and shares. The constructor inflates the
 * layout, shows the cached friend income, starts a MoneyManager refresh, draws a QR code for the
 * user's invite code and wires the click listeners. Helper callbacks read this view's context,
 * rootView, active and loaded fields. IncomeListener and BalanceRequestListener act only while
 * active is true, and BalanceHandler writes the balance. recycle clears active, so later callbacks
 * leave the layout alone.
 */
package com.zentetec.content.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lafeng.entrance.tools.push.DensityUtil;
import com.lf.mm.activity.content.help.HelpItem;
import com.lf.mm.control.AppController;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeRequestListener;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.share.ShareContent;
import com.lf.mm.control.share.ShareHelper;
import com.lf.mm.control.share.ShareImage;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.TaskSdkFactory;
import com.lf.view.tools.barcode.Code;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;
import com.fentalix.tool.view.LFWebActivity;
import com.zentetec.content.activity.FriendActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;

import lf.view.tools.ErrorToast;

@SuppressWarnings("javadoc")
public final class InvitationView implements View.OnClickListener {

	/**
	 * The context must be an Activity, because ShareHelper is fetched with an Activity cast at the
	 * end. incomeListener and balanceHandler are field initializers, so they already exist when
	 * this body runs.
	 */
	@SuppressWarnings("javadoc")
	public InvitationView(Context context) {
		this.context = context;
		this.rootView = LayoutInflater
				.from(this.context).inflate(R.layout(this.context,"ssmm_activity_invitation_friend"), null);
		this.rootView.findViewById(R.id(this.context,"image_head_back")).setOnClickListener(this);
		this.rootView.findViewById(R.id(this.context,"image_head_righe_view")).setOnClickListener(this);
		this.rootView.findViewById(R.id(this.context,"invitation_friend_txt_tips")).setVisibility(View.GONE);
		// Total income times the coin rate, to two decimals: 1234 at rate 0.001 gives "1.23".
		// IncomeListener rewrites it when the MoneyManager refresh returns.
		DecimalFormat format = new DecimalFormat("0.00");
		((TextView) this.rootView.findViewById(R.id(this.context,"text_all_income")))
				.setText("￥"+ format.format(MoneyManager.getInstance(this.context).getAmounts().getFriendMoney() * CoinRate.getRate()));
		MoneyManager.getInstance(this.context).refresh(this.incomeListener);
		String inviteCode = UserManager.getInstance(this.context).getUser().getOwnInviteCode();
		// The QR code encodes an invite page address with the user's own code as the num
		// parameter. Its size is 160 dp converted to pixels.
		Bitmap codeBitmap = Code.create2DCode(
				"http://www.invite.example/invite.html?num=" + inviteCode, DensityUtil.dip2px(this.context, 160.0f));
		((ImageView) this.rootView.findViewById(R.id(this.context,"invitation_friend_img_code")))
				.setImageBitmap(codeBitmap);
		((TextView) this.rootView.findViewById(R.id(this.context,"custome_text_invite_code"))).setText(inviteCode);
		// queryFriendIncome is scaled by 100, so 0.15 becomes 15. The cast truncates, so anything
		// under 0.01 yields 0, and then the layout's own tip text is kept.
		int percent = (int) (100.0D * IncomeRequestListener.queryFriendIncome(this.context));
		if(percent != 0 ) {
			((TextView) this.rootView.findViewById(R.id(this.context,"custome_text_tips"))).setText("★ 收徒奖此徒每日收益的" + percent + "%提成");
		}
		this.rootView.findViewById(R.id(this.context,"wechat")).setOnClickListener(this);
		this.rootView.findViewById(R.id(this.context,"wechat_circle")).setOnClickListener(this);
		this.rootView.findViewById(R.id(this.context,"qq")).setOnClickListener(this);
		this.rootView.findViewById(R.id(this.context,"qzone")).setOnClickListener(this);
		this.rootView.findViewById(R.id(this.context,"custome_layout_invite_code")).setOnClickListener(this);
		// Creates or fetches the share helper for this Activity; a context that is not an Activity
		// fails here with ClassCastException.
		ShareHelper.getInstance((Activity) this.context);
		this.rootView.findViewById(R.id(this.context,"image_head_back")).setVisibility(View.GONE);
	}
	
	/**
	 * Set true by BalanceRequestListener after the first successful account fetch; from then on,
	 * refreshBalance sends no further requests.
	 */
	boolean loaded ;

	@SuppressWarnings("javadoc")
	public final void refreshBalance() {
		if(!loaded) {
			UserManager.getInstance(this.context).requestAccount(
					new BalanceRequestListener(this));
		}
	}

	@SuppressWarnings("javadoc")
	public final View getRootView() {
		return this.rootView;
	}
	
	/**
	 * Cleared by recycle; the income and balance listeners drop their results once it is false.
	 */
	boolean active  = true;

	@SuppressWarnings("javadoc")
	public final void recycle() {
		// Cleared first, so callbacks that arrive during or after cleanup leave the layout alone.
		active = false ;
		ImageView codeImage = (ImageView) this.rootView
				.findViewById(R.id(this.context,"invitation_friend_img_code"));
		Bitmap codeBitmap = codeImage.getDrawingCache();
		if (codeBitmap != null) {
			codeBitmap.recycle();
			codeImage.setImageBitmap(null);
		}
	}

	/**
	 * Builds and sends the invite share for one platform. It sends a link carrying the invite
	 * code, the title and image, and a text naming the app and the invite code. The text then adds
	 * either the newbie reward in yuan or a generic red-packet line.
	 */
	@SuppressWarnings("unchecked")
	private void share(SHARE_MEDIA media) {		
		MobclickAgent.onEvent(this.context, "invite_friend_click");
		String shareUrl = TaskSdkFactory.getInstance(this.context).getShareUrl();
		// A null or empty SDK URL falls back to the ssmm_share_url string resource.
		if (shareUrl == null || shareUrl.equals("")) {
			shareUrl = this.context.getResources().getString(R.string(this.context,"ssmm_share_url"));
		}
		// The code is appended at the very end, so num= must be the last parameter: "...?num="
		// plus "AB12" gives "...?num=AB12".
		if (shareUrl.contains("num=")) {
			shareUrl = new StringBuilder(String.valueOf(shareUrl))
					.append(UserManager.getInstance(this.context).getUser().getOwnInviteCode()).toString();
		}
		TaskInfo newbieTask = AppController.getInstance(this.context).getNewbieTask();
		String reward = "";
		if (newbieTask != null) {
			// Takes the reward of steps whose action intent has type "2". If several match, the
			// last one wins; with no newbie task, the reward stays empty.
			for (TaskStep step : newbieTask.getSteps())
				if ("2".equals(step.getAction().getIntent().getStringExtra("type")))
					reward = step.getReward();
		}
		ShareContent content = new ShareContent();
		content.setTitle(this.context.getResources().getString(
				R.string(this.context,"ssmm_share_title")));
		content.setImage(new ShareImage(this.context, R.drawable(this.context,"ssmm_image_share")));
		content.setUrl(shareUrl);
		String text = "安装"+this.context.getResources().getString(R.string(this.context,"app_name"))+"，填写我的收徒码 ";
		text = new StringBuilder(String.valueOf(text)).append(
				UserManager.getInstance(this.context).getUser().getOwnInviteCode()).toString();
		if ((reward == null) || (reward.equals(""))) {
			text = new StringBuilder(String.valueOf(text)).append(" 领大红包！")
					.toString();
		} else {
			DecimalFormat format = new DecimalFormat("0.00");
			 // The reward must be numeric or parseDouble throws; 200 at rate 0.01 adds "
			 // 立赚2.00元！".
			 double amount = Double.parseDouble(reward);
			text = new StringBuilder(String.valueOf(text)).append(" 立赚")
					.append(format.format(amount * CoinRate.getRate()))
					.append("元！").toString();
		}
		content
				.setContent(new StringBuilder(String.valueOf(text)).append(shareUrl)
						.toString());
		ShareHelper.getInstance((Activity) this.context).share((Activity) this.context,
				media, content, new ShareCallback(this));
	}
	
	/**
	 * Built when the view is created, so the handler is bound to the looper of the constructing
	 * thread.
	 */
	Handler balanceHandler = new BalanceHandler(this);

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id(this.context,"image_head_back")) {
			// nothing for head 
		} else if (view.getId() == R.id(this.context,"image_head_righe_view")) {
			Intent intent = new Intent();
			intent.setClass(this.context, FriendActivity.class);
			this.context.startActivity(intent);
		}
		if (view.getId() == R.id(this.context,"wechat")) {
			share(SHARE_MEDIA.WEIXIN);
		} else if (view.getId() == R.id(this.context,"wechat_circle")) {
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
		} else if (view.getId() == R.id(this.context,"qq")) {
			share(SHARE_MEDIA.QQ);
		} else if (view.getId() == R.id(this.context,"qzone")) {
			share(SHARE_MEDIA.QZONE);
		} else if (view.getId() == R.id(this.context,"custome_layout_invite_code")) {
			String inviteCode = UserManager.getInstance(this.context).getUser().getOwnInviteCode();
			ErrorToast toaster = new ErrorToast();
			if (inviteCode == null || inviteCode.equals("")) {
				toaster.show(this.context, "收徒码未获取到", Toast.LENGTH_SHORT);
				return;
			}
			// "clipboard" is the clipboard service name; this legacy text ClipboardManager takes
			// plain text.
			ClipboardManager clipboard = (ClipboardManager) this.context
					.getSystemService("clipboard");
			clipboard.setText(inviteCode);
			toaster.show(this.context, "已复制收徒码", Toast.LENGTH_SHORT);
		} else if (view.getId() == R.id(this.context,"invitation_friend_txt_tips")) {
			// Opens the third help item's content in the web activity; the help list needs at
			// least three entries, or get(2) throws.
			HelpItem helpItem = MoneyUtil.getHelpItems(this.context).get(2);
			Intent i = new Intent();
			Bundle localBundle = new Bundle();
			localBundle.putString("title", "规则详情");
			localBundle.putString("showUri", helpItem.getContent());
			i.putExtras(localBundle);
			i.setClass(this.context, LFWebActivity.class);
			this.context.startActivity(i);
		}
	}

	private IncomeCallback incomeListener = new IncomeListener(this);
	/**
	 * <p>
	 * 上下文
	 * </p>
	 */
	Context context;
	/**
	 * <p>
	 * 显示的试图
	 * </p>
	 */
	View rootView;
}
