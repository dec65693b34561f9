package com.lf.mm.control.task;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the unread inbox messages and hands them to the listener as SmsMessage items (sender and
 * body); registered, it reads again whenever the SMS store changes.
 */
public final class SmsReader {

	private final Context context;
	private SmsListener listener;
	private ContentObserver observer;

	public SmsReader(Context context) {
		this.context = context;
	}

	public final void setListener(SmsListener listener) {
		this.listener = listener;
	}

	public final void register(Context ctx) {
		if (observer == null) {
			observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
				@Override
				public void onChange(boolean selfChange) {
					readUnreadSms();
				}
			};
			ctx.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
		}
	}

	public final void unregister(Context ctx) {
		if (observer != null) {
			ctx.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	public final void readUnreadSms() {
		List list = new ArrayList();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "address", "body" }, "read = ?", new String[] { "0" }, "date desc");
			while (c != null && c.moveToNext()) {
				SmsMessage message = new SmsMessage(this);
				message.setSender(c.getString(0));
				message.setBody(c.getString(1));
				list.add(message);
			}
		} catch (Exception e) {
			// no permission or no SMS provider: nothing to read
		} finally {
			if (c != null) {
				c.close();
			}
		}
		if (listener != null) {
			listener.onSmsRead(list);
		}
	}
}
