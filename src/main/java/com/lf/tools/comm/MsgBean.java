/*
 * Immutable value holding one message's action name and content, as parsed by CommunicationCenter
 * from the "dowhat" and "content" fields.
 */
package com.lf.tools.comm;

/** One message of the communication channel: what to do and its content (JSON text). */
public class MsgBean {
	private String dowhat;
	private String content;

	public MsgBean(String dowhat, String content) {
		this.dowhat = dowhat;
		this.content = content;
	}

	public String getDowhat() {
		return dowhat;
	}

	public String getContent() {
		return content;
	}
}
