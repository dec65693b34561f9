/*
 * Polls the server for the logged-in user's messages and hands them to a MsgHandler on the main
 * thread. login stores the credentials and starts the loop on the main Handler. Each poll runs
 * fetch, which downloads the message list through DownloadCenter and parses it, then delivers the
 * messages and schedules the next poll POLL_INTERVAL (10 000 ms) later. Credentials are read when
 * a poll runs and the handler when messages are delivered, so changing either takes effect on the
 * next round. One shared instance is built from the application context.
 */
package com.lf.tools.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.StringUtil;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channel the server pushes messages on for the logged-in user: after login it polls
 * http://server.example/comm/getMsg.json and hands each message to the handler on the main thread.
 */
public class CommunicationCenter {
	/** 轮询间隔 */
	static final long POLL_INTERVAL = 10000;
	private static CommunicationCenter instance;
	private final Context context;
	/**
	 * Polls and deliveries are all posted here, so handler callbacks and the poll schedule run on
	 * the main thread.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	private String userName;
	private String psw;
	private MsgHandler handler;

	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			fetch();
		}
	};

	private CommunicationCenter(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized CommunicationCenter getInstance(Context context) {
		if (instance == null) {
			instance = new CommunicationCenter(context);
		}
		return instance;
	}

	/** Starts (or restarts, for another user) polling for this user's messages. */
	public void login(String userName, String psw) {
		this.userName = userName;
		this.psw = psw;
		// Dropping a pending poll before posting keeps a single poll queued after login, and the
		// new user's first poll runs at once instead of waiting out the interval.
		main.removeCallbacks(poll);
		main.post(poll);
	}

	public void handlerMsg(MsgHandler handler) {
		this.handler = handler;
	}

	private void fetch() {
		DownloadTask task = new DownloadTask();
		task.mIsSimple = true;
		try {
			task.mUrl = "http://server.example/comm/getMsg.json?user=" + URLEncoder.encode(userName, "UTF-8")
					+ "&psw=" + URLEncoder.encode(psw == null ? "" : psw, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		// The time-based id and tag make every poll a separate download task.
		task.mId = "comm" + System.currentTimeMillis();
		task.mTag = task.mId;
		DownloadCenter.getInstance(context).start(task, new DownloadListener() {
			public void onDownloadStart(DownloadTask t) {
			}

			public void onDownloadRefresh(DownloadTask t, int progress) {
			}

			public void onDownloadPause(DownloadTask t) {
			}

			public void onDownloadOver(int code, DownloadTask t, InputStream stream) {
				final List<MsgBean> msgs = new ArrayList<MsgBean>();
				try {
					JSONObject json = new JSONObject(StringUtil.from(stream));
					// Only code -3 yields messages; any other code, a missing "data" array or
					// unparsable text leaves the list empty.
					JSONArray data = code == -3 ? json.optJSONArray("data") : null;
					for (int i = 0; data != null && i < data.length(); i++) {
						JSONObject m = data.getJSONObject(i);
						// A message without "dowhat" throws and ends parsing, so it and the
						// messages after it are dropped; those already added are still delivered.
						msgs.add(new MsgBean(m.getString("dowhat"), m.optString("content")));
					}
				} catch (Exception e) {
					// no answer this time: try again at the next poll
				}
				main.post(new Runnable() {
					public void run() {
						for (int i = 0; handler != null && i < msgs.size(); i++) {
							handler.handlerMsg(msgs.get(i));
						}
						// The next poll is scheduled even after a failed fetch, and removing first
						// keeps one poll pending if login posted one meanwhile.
						main.removeCallbacks(poll);
						main.postDelayed(poll, POLL_INTERVAL);
					}
				});
			}
		});
	}
}
