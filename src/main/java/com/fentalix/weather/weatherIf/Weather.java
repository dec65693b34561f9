/*
 * Extends Location with weather fields, all kept as strings exactly as set, with no parsing or
 * unit conversion. isComplete holds the only logic: it checks that the city code, the validate
 * time, the weather text and the three temperatures are present. The inherited city name and
 * current time are not checked.
 */
package com.fentalix.weather.weatherIf;

import com.fentalix.weather.localIf.Location;

/**
 * One city's weather as fetched by FetchAndSaveWeather and kept by WeatherMemory.
 */
public class Weather extends Location {
	/**
	 * Weather description text; isComplete needs it.
	 */
	private String weatherStr;
	/**
	 * The temperatures are strings, so any number format or unit is kept as given.
	 */
	private String tempNow;
	private String tempLow;
	private String tempHigh;
	/**
	 * Wind and publish time are not checked by isComplete either.
	 */
	private String windDirection;
	private String windSpeed;
	private String humidity;
	private String publishTime;
	private String dayWeatherImage;
	private String nightWeatherImage;

	/** Fetched weather always has these; the images and humidity are optional. */
	public boolean isComplete() {
		// Only null counts as missing; an empty string passes. Example: with the code, the
		// validate time, the weather text and all three temperatures set, the result is true even
		// if every other field is null.
		return getCityCode() != null && weatherStr != null && tempLow != null && tempHigh != null
				&& tempNow != null && getValidateTime() != null;
	}

	public String getWeatherStr() {
		return weatherStr;
	}

	public void setWeatherStr(String weatherStr) {
		this.weatherStr = weatherStr;
	}

	public String getTempNow() {
		return tempNow;
	}

	public void setTempNow(String tempNow) {
		this.tempNow = tempNow;
	}

	public String getTempLow() {
		return tempLow;
	}

	public void setTempLow(String tempLow) {
		this.tempLow = tempLow;
	}

	public String getTempHigh() {
		return tempHigh;
	}

	public void setTempHigh(String tempHigh) {
		this.tempHigh = tempHigh;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public String getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getDayWeatherImage() {
		return dayWeatherImage;
	}

	public void setDayWeatherImage(String dayWeatherImage) {
		this.dayWeatherImage = dayWeatherImage;
	}

	public String getNightWeatherImage() {
		return nightWeatherImage;
	}

	public void setNightWeatherImage(String nightWeatherImage) {
		this.nightWeatherImage = nightWeatherImage;
	}
}
