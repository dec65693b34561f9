/*
 * Handles messages delivered by the communication center. Only the ADD_INCOME action is acted on:
 * its content is parsed as JSON and passed to MoneyManager.addIncome. Other actions are ignored,
 * and content that is not valid JSON is logged and dropped.
 */
package com.lf.mm.control.comm;

import com.lf.mm.control.money.MoneyManager;
import com.lf.tools.comm.MsgBean;
import com.lf.tools.comm.MsgHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class CommMessageHandler extends MsgHandler {

	private CommunicationManager manager;

	CommMessageHandler(CommunicationManager communicationManager) {
		this.manager = communicationManager;
	}

	@Override
	public void handlerMsg(MsgBean msg) {
		String dowhat = msg.getDowhat();
		// 增加收益
		if (dowhat.equals(IncomeActions.ADD_INCOME)) {
			try {
				JSONObject json = new JSONObject(msg.getContent());
				MoneyManager.getInstance(manager.appContext).addIncome(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
}
