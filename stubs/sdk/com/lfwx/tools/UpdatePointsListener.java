// Stand-in for the Waps offer-wall SDK: answer of a points request (currency name, balance).
package com.lfwx.tools;

public interface UpdatePointsListener {
	void getUpdatePoints(String currency, int points);

	void getUpdatePointsFailed(String message);
}
