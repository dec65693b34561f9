/*
 * Builds the scene for the applied theme when constructed, redraws it on every frame update and
 * touch, and passes touches to it; module actions come back through onModuleAction. The receiver
 * is registered only while the view is attached, and detaching also stops and destroys the scene.
 */
package com.fentalix.screensaver.view.saver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.lf.mm.control.money.MoneyManager;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.view.saver.model.HitLayer;
import com.fentalix.screensaver.view.saver.model.Hotspot;
import com.fentalix.screensaver.view.saver.model.UnlockListener;
import com.fentalix.screensaver.view.saver.util.SoundPlayer;
import com.fentalix.view.tools.anim.AnimationScene;
import com.fentalix.view.tools.anim.SceneListener;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.ModuleHost;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.weather.weatherIf.Weather;
import com.fentalix.weather.weatherIf.WeatherManager;

/**
 * Shows the applied theme and unlocks. A module with touch="unlock" unlocks when it is let go
 * inside the module with id "unlock_area" (anywhere when there is none): the unlock sound plays,
 * "screen_unlock" is sent and the hosting activity (an UnlockListener) is told. Text modules with id "notice" and
 * "weather" show the last forwarded notification and the weather.
 */
public class SaverView extends View implements ModuleHost, SceneListener {

	private SaverScene scene;
	private HitLayer unlockLayer;
	private Context context;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the two actions registered in onAttachedToWindow arrive here, so any other
			// action is "show_weather_action_on".
			if ("screen_saver_software_notice".equals(intent.getAction())) {
				setModuleText("notice", intent.getStringExtra("description"));
			} else {
				showWeather();
			}
		}
	};

	public SaverView(Context context) {
		super(context);
		this.context = context;
		scene = new SaverScene(context);
		scene.setHost(this);
		scene.setListener(this);
		// The income modules reach the wallet through MoneyManager.getInstance(null).
		MoneyManager.getInstance(context);
		String themeId = ResourceManager.getInstance(context).getAppliedResourceId();
		// With no applied theme nothing is loaded and the scene has no modules; findModule then
		// finds no "unlock_area", so any unlock action unlocks.
		if (themeId != null) {
			scene.loadScene(themeId);
			SoundPlayer.getInstance(context).loadSound(themeId);
		}
		unlockLayer = new HitLayer();
		unlockLayer.setAction("screen_unlock");
		// This lookup must come after loadScene, because the modules exist only once the theme is
		// loaded.
		BaseModule area = findModule("unlock_area");
		if (area != null) {
			Rect r = area.getBounds();
			// Module bounds are in scaled screen pixels; they are converted back with unscaleX and
			// unscaleY before going into the Hotspot with the scene.
			unlockLayer.setHotspot(new Hotspot(scene.unscaleX(r.left), scene.unscaleY(r.top),
					scene.unscaleX(r.right), scene.unscaleY(r.bottom), scene));
		}
		showWeather();
	}

	public final AnimationScene getScene() {
		return scene;
	}

	private BaseModule findModule(String id) {
		// A linear search over the scene's modules. With duplicate ids the first one wins, and
		// every module is cast to BaseModule.
		for (Object module : scene.getModules()) {
			if (id.equals(((BaseModule) module).getId())) {
				return (BaseModule) module;
			}
		}
		return null;
	}

	private void setModuleText(String id, String text) {
		BaseModule module = findModule(id);
		// Nothing happens unless the module exists, is a TextModule and the text is non-null; the
		// view is then redrawn to show the new text.
		if (module instanceof TextModule && text != null) {
			((TextModule) module).setText(text);
			invalidate();
		}
	}

	private void showWeather() {
		Weather weather = new WeatherManager(context).getWeather(context);
		if (weather != null) {
			// The line holds the city, the weather text, the current temperature, then low~high;
			// with no stored weather the module keeps its old text.
			setModuleText("weather", weather.getCity() + " " + weather.getWeatherStr() + " "
					+ weather.getTempNow() + " " + weather.getTempLow() + "~" + weather.getTempHigh());
		}
	}

	@Override
	public void onModuleAction(BaseModule module, String action, int x, int y) {
		if ("unlock".equals(action)
				&& (findModule("unlock_area") == null || unlockLayer.contains(x, y))) {
			unlock();
		}
	}

	private void unlock() {
		try {
			// A sound failure is swallowed so it never blocks the unlock.
			SoundPlayer.getInstance(context).play();
		} catch (Exception e) {
		}
		Intent unlocked = new Intent(unlockLayer.getAction());
		context.sendBroadcast(unlocked);
		// The broadcast always goes out first; the listener is told only when the view was built
		// with the activity as its context.
		if (context instanceof UnlockListener) {
			((UnlockListener) context).onPostUnlock(unlocked);
		}
	}

	@Override
	public void onFrameUpdated(AnimationScene scene) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		scene.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = scene.onTouchEvent(event);
		// The view is redrawn after every event, whether or not the scene handled it.
		invalidate();
		return handled;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter("screen_saver_software_notice");
		filter.addAction("show_weather_action_on");
		// This pairs with unregisterReceiver on detach, so notices and weather updates arrive only
		// while the view is on screen.
		context.registerReceiver(receiver, filter);
		scene.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		context.unregisterReceiver(receiver);
		scene.stop();
		scene.destroy();
		super.onDetachedFromWindow();
	}
}
