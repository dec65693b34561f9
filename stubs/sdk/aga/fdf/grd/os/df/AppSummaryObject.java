// Stand-in for the "aga.fdf.grd" (SanYou) offer-wall SDK: one ad of the wall.
package aga.fdf.grd.os.df;

public class AppSummaryObject {
	int adId;

	public int getAdId() {
		return adId;
	}
}
