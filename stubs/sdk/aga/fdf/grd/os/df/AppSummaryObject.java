// Stand-in for the "aga.fdf.grd" (SanYou) offer-wall SDK: one ad of the wall.
package aga.fdf.grd.os.df;

public class AppSummaryObject {
	int adId;
	String appName;
	String packageName;
	String iconUrl;
	int points;

	public int getAdId() {
		return adId;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/** The ad's reward, in cents. */
	public int getPoints() {
		return points;
	}
}
