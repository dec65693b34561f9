package com.lf.mm.view.tools;

/**
 * Asked to load the data again (the retry of RequestFailView).
 */
public interface RefreshListener {
	void refreshDatas();
}
