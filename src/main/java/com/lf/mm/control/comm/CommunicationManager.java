/*
 * A lazily created single instance that logs in to CommunicationCenter and registers a
 * CommMessageHandler to receive its messages.
 */
package com.lf.mm.control.comm;

import android.content.Context;

import com.lf.tools.comm.CommunicationCenter;

/**
 * 消息管理类，主要涉及数据传递于系统
 */
public final class CommunicationManager {
    private static CommunicationManager instance;

    Context appContext;

    private CommunicationManager(Context context) {
        // Keeps the application context, so an activity passed in is not held by the static
        // instance.
        this.appContext = context.getApplicationContext();
    }

    public static CommunicationManager getInstance(Context context) {
        if (null == instance) {
            // The first caller's context is kept, and contexts from later calls are ignored.
            instance = new CommunicationManager(context);
        }
        return instance;
    }

    public void login(String userName, String psw) {
        CommunicationCenter communicationCenter = CommunicationCenter
                .getInstance(appContext);
        communicationCenter.login(userName, psw);
        // Each login call passes a new handler instance.
        communicationCenter.handlerMsg(new CommMessageHandler(this));
    }
}
