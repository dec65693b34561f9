package com.fentalix.setting.addcity;

/**
 * A hot city the user may pick.
 */
public class HotCityPos {
	private String city;
	private String cityCode;

	public HotCityPos(String city, String cityCode) {
		this.city = city;
		this.cityCode = cityCode;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}
}
