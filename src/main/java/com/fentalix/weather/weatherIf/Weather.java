package com.fentalix.weather.weatherIf;

/**
 * One city's weather as fetched by FetchAndSaveWeather and kept by WeatherMemory.
 */
public class Weather {
	private String city;
	private String cityCode;
	private String weatherStr;
	private String tempNow;
	private String tempLow;
	private String tempHigh;
	private String windDirection;
	private String windSpeed;
	private String humidity;
	private String publishTime;
	private String currentTime;
	private String validateTime;
	private String dayWeatherImage;
	private String nightWeatherImage;

	/** Fetched weather always has these; the images and humidity are optional. */
	public boolean isComplete() {
		return cityCode != null && weatherStr != null && tempLow != null && tempHigh != null
				&& tempNow != null && validateTime != null;
	}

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

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getValidateTime() {
		return validateTime;
	}

	public void setValidateTime(String validateTime) {
		this.validateTime = validateTime;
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
