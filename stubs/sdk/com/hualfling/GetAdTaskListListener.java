// Stand-in for the DianLe offer-wall SDK: answer of the list of ads' current tasks (one HashMap each).
package com.hualfling;

import java.util.List;

public interface GetAdTaskListListener {
	void getAdListFailed(String error);

	void getAdListSucceeded(List list);
}
