/*
 * A plain holder of a city name, a code and two time strings, all nullable and never checked;
 * HotCityPos and Weather extend it.
 */
package com.fentalix.weather.localIf;

/**
 * The located or chosen city, as kept by LocationMemory.
 */
public class Location {
	private String city;
	private String cityCode;
	/**
	 * Weather.isComplete needs this set; currentTime is not checked there.
	 */
	private String validateTime;
	private String currentTime;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getValidateTime() {
		return validateTime;
	}

	public void setValidateTime(String validateTime) {
		this.validateTime = validateTime;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}
}
