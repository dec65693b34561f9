// Stand-in for the DianLe offer-wall SDK: which list an ad id belongs to.
package com.hualfling;

public enum AdType {
	ADLIST, ADSIGNTASKLIST, ADTIMETASKLIST, ADINSTALLTASKLIST
}
