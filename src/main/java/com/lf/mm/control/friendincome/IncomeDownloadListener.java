/*
 * Base download listener that turns a finished download into either a parsed JSON response or a
 * failure code. onDownloadOver reads the stream and, for status -3, hands the text to
 * ResponseParser with an IncomeRequestListener. That listener stores the parsed object in the
 * response field and then calls handleResponse, onFailure or checkResponse. Subclasses override
 * those hooks, since the defaults here do nothing and checkResponse returns false.
 */
package com.lf.mm.control.friendincome;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.address.ResponseParser;
import com.lf.mm.control.money.MoneyUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class IncomeDownloadListener implements DownloadListener, IncomeCallback {

	/**
	 * Set by IncomeRequestListener just before handleResponse or checkResponse is called.
	 */
	JSONObject response;

	public IncomeDownloadListener() {
	}

	@Override
	public void onDownloadStart(DownloadTask task) {
	};

	@Override
	public void onDownloadPause(DownloadTask task) {
	};

	@Override
	public void onDownloadRefresh(DownloadTask task, int subStatus) {
	}

	@Override
	public void onFailure(int statusCode, String msg) {
	}

	@Override
	public final void onSuccess(Object obj) {
		handleResponse((JSONObject) obj);
	}

	public void handleResponse(JSONObject object) {
	}

	public boolean checkResponse(JSONObject response) {
		// Returning false means every error response is reported through onFailure with code -9.
		return false;
	}

	@Override
	public void onDownloadOver(int statusCode, DownloadTask task, InputStream is) {
		// If reading fails, this empty string is what the parser receives under status -3.
		String textJson = "";
		try {
			textJson = MoneyUtil.readStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Any status other than -3, -4 or -5 produces no callback.
		switch (statusCode) {
		case -3:
			try {
				ResponseParser parser = new ResponseParser();
				parser.parse(textJson, new IncomeRequestListener(this, parser));
			} catch (Exception e) {
				// Parser exceptions are reported with the same code -5 as a failed download.
				onFailure(-5, "");
				e.printStackTrace();
			}
			break;
		case -5:
			onFailure(-5, "");
			break;
		case -4:
			onFailure(-4, "");
			break;
		}
	}

}
