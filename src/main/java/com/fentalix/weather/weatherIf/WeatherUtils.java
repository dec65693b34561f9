package com.fentalix.weather.weatherIf;

public final class WeatherUtils {

	/** The number in a weather image name ("d12.gif" gives "12"), or null. */
	public static String getNumberWeatherImageIndex(String image) {
		if (image == null) {
			return null;
		}
		String digits = image.replaceAll("\\D", "");
		return digits.length() == 0 ? null : digits;
	}
}
