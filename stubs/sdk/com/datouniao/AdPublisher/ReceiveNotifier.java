// Stand-in for the Datouniao offer-wall SDK: points notice.
package com.datouniao.AdPublisher;

public interface ReceiveNotifier {
	void GetReceiveResponse(String response, float amount, float balance, String result, String extra);
}
