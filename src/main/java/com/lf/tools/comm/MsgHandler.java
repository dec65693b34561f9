/*
 * Callback that CommunicationCenter calls on the main thread once per received message, in list
 * order.
 */
package com.lf.tools.comm;

/** Receives the messages of the communication channel. */
public abstract class MsgHandler {
	public abstract void handlerMsg(MsgBean msg);
}
