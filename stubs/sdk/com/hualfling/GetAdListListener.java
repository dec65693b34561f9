// Stand-in for the DianLe offer-wall SDK: answer of the ad list (one HashMap per ad).
package com.hualfling;

import java.util.List;

public interface GetAdListListener {
	void getAdListFailed(String error);

	void getAdListSucceeded(List list);
}
