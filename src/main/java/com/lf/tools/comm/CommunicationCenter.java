package com.lf.tools.comm;

import android.content.Context;

/**
 * The channel the server pushes messages on for the logged-in user; messages go to the handler.
 */
public class CommunicationCenter {
	private static CommunicationCenter instance;
	private String userName;
	private MsgHandler handler;

	private CommunicationCenter() {
	}

	public static synchronized CommunicationCenter getInstance(Context context) {
		if (instance == null) {
			instance = new CommunicationCenter();
		}
		return instance;
	}

	public void login(String userName, String psw) {
		this.userName = userName;
	}

	public void handlerMsg(MsgHandler handler) {
		this.handler = handler;
	}

	/** Delivers a message that arrived for the logged-in user. */
	public void receive(MsgBean msg) {
		if (userName != null && handler != null) {
			handler.handlerMsg(msg);
		}
	}
}
