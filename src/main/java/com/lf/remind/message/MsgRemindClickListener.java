/*
 * Consumes the head of MsgRemindView's shared pendingIntents queue on each tap. A software notice
 * opens the app named by its ApplicationInfo extra, and a push message passes
 * PushMessageManager.msgRemindEntry to EntryHandler; an empty queue makes the tap do nothing.
 */
package com.lf.remind.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.View.OnClickListener;

import com.lafeng.remind.message.push.PushMessageManager;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.controler.tools.entry.EntryHandler;
import com.fentalix.controler.tools.entry.match.Entry;

final class MsgRemindClickListener implements OnClickListener {
	private final Context context;
	private MsgRemindView owner;

	MsgRemindClickListener(MsgRemindView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public final void onClick(View v) {
		if (owner.pendingIntents.size() == 0) {
			return;
		}
		Intent intent = owner.pendingIntents.get(0);
		if (intent.getAction().equals("screen_saver_software_notice")) {
			ApplicationInfo appInfo = (ApplicationInfo) intent
					.getParcelableExtra("value");
			MoneyUtil.openApp(appInfo.packageName, context);
		} else if (intent.getAction().equals("com.lf.remind.push.msg")) {
			Entry entry = PushMessageManager.msgRemindEntry;
			if (entry != null) {
				// Cleared first, so a later push intent still in the queue finds null and is only
				// removed, unless a new entry has been set meanwhile.
				PushMessageManager.msgRemindEntry = null;
				EntryHandler.getInstance(context).handle(context, entry);
			}
		}

		// This also runs for unrecognised actions, so the queue shrinks by one on every tap that
		// finds it non-empty.
		owner.pendingIntents.remove(0);

	}

}
