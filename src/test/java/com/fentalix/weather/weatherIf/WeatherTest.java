/*
 * Stubs the located city through a system property and lets the welcome activity fetch the weather
 * into the "weather" preferences. It then checks four things: the saver's weather module text;
 * that a server change stays unseen while the cache is fresh; that a stale cache still answers at
 * once while a refetch stores the new weather; and that a hot city unknown to the API leaves the
 * stored city code and weather unchanged. Each finished fetch is detected by one more
 * show_weather_action_on broadcast.
 */
package com.fentalix.weather.weatherIf;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.fentalix.screensaver.view.saver.core.SaverView;
import com.fentalix.setting.addcity.HotCityPos;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.weather.localIf.LocationManager;
import com.lf.mm.Jobs;
import com.lf.mm.activity.content.MMScreenSaverActivity;
import com.lf.mm.activity.content.WelcomeActivity;
import com.lf.mm.server.BackendServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

/** The located city's weather on the lock screen, its cache, and a city the API does not know. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Counts every such broadcast sent since start, because the shadow keeps the whole history;
	 * callers compare against an earlier count.
	 */
	private int weatherBroadcasts() {
		int n = 0;
		for (Intent i : Shadows.shadowOf(app).getBroadcastIntents())
			n += "show_weather_action_on".equals(i.getAction()) ? 1 : 0;
		return n;
	}

	/** Runs one fetch the way the saver's refresh does and waits for its answer broadcast. */
	private void fetch(Runnable refresh) throws Exception {
		// The baseline is taken before running, so a broadcast sent during refresh itself is still
		// counted.
		final int before = weatherBroadcasts();
		refresh.run();
		Jobs.until(() -> weatherBroadcasts() > before);
	}

	@Test
	public void locatedCityWeatherIsShownCachedAndUnknownCityStoresNothing() throws Exception {
		System.setProperty("stub.location.city", "上海市");
		BackendServer server = Jobs.server();
		final SharedPreferences stored = app.getSharedPreferences("weather", 0);

		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Jobs.until(() -> stored.getString("WeatherStr", null) != null);
		final LocationManager location = new LocationManager(app);
		// This code is the key used below to edit the server's weather entry.
		assertEquals("101020100", location.getLocation().getCityCode());

		// the saver's reminder icon pulses endlessly: frames run as app time passes, not on every idle
		ShadowChoreographer.setPaused(true);
		MMScreenSaverActivity saver = Robolectric.buildActivity(MMScreenSaverActivity.class).setup().get();
		Jobs.pass(100);
		SaverView view = (SaverView) ((ViewGroup) saver.findViewById(android.R.id.content)).getChildAt(0);
		String shown = null;
		for (Object m : view.getScene().getModules())
			if ("weather".equals(((BaseModule) m).getId()))
				shown = ((TextModule) m).getText();
		assertEquals("上海市 多云 9 5~12", shown);

		// the weather changes on the server: within the freshness time the cache answers
		((Map<String, Object>) ((Map<String, Object>) server.data("weather")).get("101020100")).put("weather", "大雨");
		final WeatherManager weather = new WeatherManager(app);
		// While the cache is fresh, reading returns the stored weather, and half a second later
		// the stored string is still unchanged, so no refetch happened.
		assertEquals("多云", weather.getWeather(app).getWeatherStr());
		Jobs.pass(500);
		assertEquals("多云", stored.getString("WeatherStr", null));
		// once stale, the stored weather is still shown while a fresh one is fetched
		stored.edit().putString("ValidateTime", "0").commit();
		// The read inside returns the old weather at once, and fetch then waits for the background
		// refresh's broadcast.
		fetch(() -> assertEquals("多云", weather.getWeather(app).getWeatherStr()));
		assertEquals("大雨", weather.getWeather(app).getWeatherStr());

		// a hot city the weather API does not know: a failure, the stored weather stays
		for (HotCityPos city : location.getHotCitys())
			if ("杭州".equals(city.getCity()))
				location.saveLocation(city.getCity(), city.getCityCode());
		fetch(() -> weather.nextJsonParer(location.getLocation().getCityCode()));
		// After the failed fetch, the stored city code and weather still belong to the earlier
		// city.
		assertEquals("101020100", stored.getString("CityCode", null));
		assertEquals("大雨", stored.getString("WeatherStr", null));
		server.stop();
		System.clearProperty("stub.location.city");
	}
}
