/*
 * Shows one reminder icon for queued software-notice and push-message broadcasts, over a
 * background ring that grows and fades in a loop. The receiver, registered in the constructor and
 * unregistered on detach, appends each broadcast to pendingIntents and calls showNextItem to draw
 * the queue head. That queue is a FIFO shared with MsgRemindClickListener, whose taps remove the
 * head. The view starts hidden and becomes visible when the first item is drawn.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lafeng.remind.message.push.PushMessageManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.List;

public class MsgRemindView extends LinearLayout {

	private boolean dismissed;
	private ImageView animBgView;
	private BroadcastReceiver receiver;
	private View contentView;
	private Animation animation;
	private ImageView iconView;
	private boolean ready = false;
	/**
	 * The head is what showNextItem draws and what MsgRemindClickListener removes; the field is
	 * package-private so that listener can reach it.
	 */
	List<Intent> pendingIntents;

	public MsgRemindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
		contentView = View.inflate(context,
				R.layout(context, "mobi_h_remind_msg_view"), null);
		iconView = (ImageView) contentView.findViewById(R.id(context,
				"msgremind_icon"));
		animBgView = (ImageView) contentView.findViewById(R.id(context,
				"msgremind_animbg"));

		// Scale goes from 1 to 2 about the centre and alpha from 1 to 0, both over 2000 ms and
		// restarting forever, so the ring doubles in size while fading out on each 2 s cycle.
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(1, 2, 1, 2,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setRepeatMode(Animation.RESTART);
		scale.setRepeatCount(Animation.INFINITE);
		scale.setDuration(2000);
		AlphaAnimation fade = new AlphaAnimation(1, 0);
		fade.setRepeatMode(Animation.RESTART);
		fade.setRepeatCount(Animation.INFINITE);
		fade.setDuration(2000);
		set.addAnimation(scale);
		set.addAnimation(fade);
		animation = set;
		pendingIntents = new ArrayList<Intent>();
		IntentFilter filter = new IntentFilter(
				"screen_saver_software_notice");
		filter.addAction("com.lf.remind.push.msg");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				String action = intent.getAction();
				if (action.equals("screen_saver_software_notice")) {
					ApplicationInfo appInfo = (ApplicationInfo) intent
							.getParcelableExtra("value");
					// Drops a notice whose package is already queued: with package A queued,
					// another A notice is ignored but a B notice is appended. Queued intents whose
					// value extra is null are skipped by the check.
					boolean contain = false;
					for (Intent i : pendingIntents) {
						ApplicationInfo info = (ApplicationInfo) i
								.getParcelableExtra("value");
						if (info != null && info.packageName.equals(appInfo.packageName)) {
							contain = true;
						}
					}
					if (!contain) {
						pendingIntents.add(intent);
					}
				} else if (action.equals("com.lf.remind.push.msg")) {
					// Push messages are always appended, because their icon and entry come from
					// PushMessageManager rather than from the intent.
					pendingIntents.add(intent);
				}
				// Called even when a duplicate was dropped, so the queue head is redrawn on every
				// matching broadcast.
				showNextItem(getContext());
			}
		};
		getContext().registerReceiver(receiver, filter);

		addView(contentView);
		setOnClickListener(new MsgRemindClickListener(this, context));
	}

	/**
	 * Draws the head without removing it; an empty queue leaves the view unchanged.
	 */
	public final void showNextItem(Context context) {
		if (pendingIntents.size() == 0) {
			return;
		}
		Intent intent = pendingIntents.get(0);
		Drawable dr = null;
		if (intent.getAction().equals("screen_saver_software_notice")) {

			ApplicationInfo appInfo = (ApplicationInfo) intent
					.getParcelableExtra("value");
			dr = appInfo.loadIcon(context.getPackageManager());
		} else if (intent.getAction().equals("com.lf.remind.push.msg")) {
			Entry entry = PushMessageManager.msgRemindEntry;
			// With no pending entry, dr stays null and the icon background is cleared.
			if (entry != null) {
				// MsgRemindClickListener takes the entry on a tap
				dr = new BitmapDrawable(entry.getRealImage(context));
			}

		}
		ready = true;
		// After dismiss has been called, items are still queued but are never drawn.
		if (!ready || dismissed)
			return;
		iconView.setBackgroundDrawable(dr);
		setVisibility(VISIBLE);
		animBgView.startAnimation(animation);
	}

	public final void dismiss(boolean anim) {
		dismissed = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(receiver);
	}

}
