// Stand-in for the DianLe offer-wall SDK: points awarded for an ad (by ad id).
package com.hualfling;

public interface OnAddPointsListener {
	void addPointsFailed(String adId);

	void addPointsSucceeded(String adId, String message, int points);
}
