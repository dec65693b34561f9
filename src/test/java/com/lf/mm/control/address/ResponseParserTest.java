/*
 * Feeds ResponseParser one response per status and records in calls which ResponseListener
 * callback each one reaches.
 */
package com.lf.mm.control.address;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	private final StringBuilder calls = new StringBuilder();

	private final ResponseListener listener = new ResponseListener() {
		public void onSuccess(JSONObject response) {
			calls.append("ok;");
		}

		public void onError(JSONObject response) {
			calls.append("error;");
		}

		public void onEmpty() {
			calls.append("empty;");
		}
	};

	@Test
	public void routesEachStatusToItsCallback() {
		ResponseParser parser = new ResponseParser();
		// A status of OK in capitals still reaches onSuccess.
		parser.parse("{\"status\":\"OK\",\"data\":{}}", listener);
		parser.parse("{\"status\":\"error\",\"message\":\"余额不足\"}", listener);
		assertEquals("余额不足", parser.getErrorMessage());
		// An unknown status and text that is not JSON both go to onEmpty, and after the
		// unparseable text the error message is 网络连接异常.
		parser.parse("{\"status\":\"busy\"}", listener);
		parser.parse("not json", listener);
		assertEquals("网络连接异常", parser.getErrorMessage());
		// Exact order and count: one call each for the first two responses, then two empties.
		assertEquals("ok;error;empty;empty;", calls.toString());
	}
}
