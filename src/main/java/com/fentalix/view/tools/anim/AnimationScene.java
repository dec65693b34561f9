/*
 * Holds an ordered list of animation modules built from a scene's modules.xml and passes every
 * scene-level call to them in list order: per-frame update and draw, scroll, events, gestures,
 * states, tags and accelerometer readings. loadScene fills the list and reads the standard size
 * and whether the accelerometer is used, so it has to run before start. start registers the sensor
 * listener only when that flag is set, then posts the frame task on a Handler. Touch goes to a
 * single module chosen on ACTION_DOWN, which keeps it for the following move and up events. stop
 * and destroy remove the posted frame task, and destroy also releases and clears all modules.
 */
package com.fentalix.view.tools.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Xml;
import android.view.MotionEvent;

import com.lf.mm.control.AppController;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.screensaver.view.saver.modules.TaskModule;
import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.ModuleHost;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public abstract class AnimationScene extends ViewportScaler implements SensorEventListener, AnimationContext {

	/**
	 * Kept so start and stop can reach the sensor service through the application context;
	 * getContext also returns it.
	 */
	private Context context;
	/**
	 * Set from the ID given to loadScene and returned by getSceneName.
	 */
	private String sceneName = "";

	/* accelerometer settings */
	private SensorManager sensorManager;
	private Sensor accelerometer;
	/**
	 * Set by the acc_support attribute of the sub tag in loadScene; start and stop touch the
	 * sensor only when it is true.
	 */
	private boolean accSupport;

	/* module data for the scene */
	private ArrayList modules = new ArrayList();
	/**
	 * Given to each module as it is added, and again to every module in the list when setHost
	 * replaces it, so modules added before setHost still get the host.
	 */
	private ModuleHost host;
	/**
	 * The module that claimed the last ACTION_DOWN; it gets the move and up events until the next
	 * down clears it.
	 */
	private BaseModule touchedModule;
	/**
	 * Recent x-axis accelerometer readings, trimmed to the last three in onSensorChanged for shake
	 * detection.
	 */
	private ArrayList<Float> xacc = new ArrayList();
	private ArrayList<Float> yacc = new ArrayList();

	Handler handler;
	SceneListener listener;

	public AnimationScene(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void scroll(float percentage) {
		// The base class recomputes the scroll offset first, and then every module is flagged
		// dirty.
		super.scroll(percentage);

		for (int moduleI = 0; moduleI < modules.size(); moduleI++) {
			BaseModule module = (BaseModule) modules.get(moduleI);
			module.setDirty(true);
		}
	}

	public final void setTaskBitmap(Bitmap bitmap) {
		for (BaseModule module : (ArrayList<BaseModule>) modules) {
			String id = module.getId();
			// Only modules whose ID is task are cast to TaskModule, so any module with that ID
			// must be a TaskModule or the cast throws.
			if (id.equals("task")) {
				((TaskModule) module).applyBitmap(bitmap);
			}
		}
	}

	public final void draw(Canvas canvas) {
		// List order is drawing order: later modules are drawn over earlier ones, and each module
		// is prepared just before its own draw.
		for (int moduleI = 0; moduleI < modules.size(); moduleI++) {
			BaseModule module = (BaseModule) modules.get(moduleI);
			module.prepare();
			module.draw(canvas);
		}
	}

	public final void setListener(SceneListener listener) {
		this.listener = listener;
	}

	public void addModule(BaseModule module) {
		// host is still null here if setHost has not been called yet; setHost later passes its
		// host to every module already in the list.
		module.setHost(host);
		modules.add(module);
	}

	public final void setHost(ModuleHost host) {
		this.host = host;

		for (int moduleI = 0; moduleI < modules.size(); moduleI++) {
			BaseModule module = (BaseModule) modules.get(moduleI);
			module.setHost(host);
		}
	}

	public final void notifyEvent(String param, int posX, int posY) {

		for (int moduleI = 0; moduleI < modules.size(); moduleI++) {
			BaseModule module = (BaseModule) modules.get(moduleI);
			module.onEvent(param, posX, posY);
		}
	}

	public final boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Each new down drops the previous target, so a down that hits no module leaves the
			// move and up events that follow unhandled.
			touchedModule = null;

			int touchX = Float.valueOf(event.getX()).intValue();
			int touchY = Float.valueOf(event.getY()).intValue();

			// Searches from the end of the list, where the module drawn last and on top sits. The
			// first hit whose touch action is not the string null claims the gesture; a module
			// with that action lets the touch fall through to the modules below it.
			for (int moduleI = modules.size() - 1; moduleI >= 0; moduleI--) {
				BaseModule module = (BaseModule) modules.get(moduleI);

				if (module.contains(touchX, touchY)) {
					if (!"null".equals(module.getTouchAction())) {
						touchedModule = module;
						touchedModule.onTouchDown(touchX, touchY);
						return true;
					}
				}
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			int touchX = Float.valueOf(event.getX()).intValue();
			int touchY = Float.valueOf(event.getY()).intValue();

			if (touchedModule != null) {
				// The up event always reaches the module that took the down, but onClick fires
				// only if the finger is released still inside that module.
				touchedModule.onTouchUp(touchX, touchY);

				if (touchedModule.contains(touchX, touchY)) {
					touchedModule.onClick();
				}
				return true;
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			if (touchedModule != null) {

				int touchX = Float.valueOf(event.getX()).intValue();
				int touchY = Float.valueOf(event.getY()).intValue();

				touchedModule.onTouchMove(touchX, touchY);
				return true;
			}
		}
		// Other actions, and move or up events with no target module, are reported as not
		// consumed.
		return false;
	}

	public final void update() {
		for (int moduleI = 0; moduleI < modules.size(); moduleI++) {
			BaseModule module = (BaseModule) modules.get(moduleI);
			module.update();
		}
	}

	public final void onTouchAt(int x, int y) {
		for (int moduleI = 0; moduleI < modules.size(); moduleI++) {
			BaseModule module = (BaseModule) modules.get(moduleI);
			module.onTouchAt(x, y);
		}
	}

	/**
	 * Parses modules.xml through openStream; sceneID is only stored as the scene name. The sub tag
	 * sets the standard size, passed height first as setStandardSize expects, and sets
	 * acc_support, where only the value 1 turns the accelerometer on. Every other start tag is
	 * handed to ModuleFactory, and a null result is skipped. A parsing error is printed and ends
	 * the load, and the modules added so far stay in the list.
	 */
	public final void loadScene(String sceneID) {

		this.sceneName = sceneID;
		InputStream in = openStream("modules.xml", "");

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) {

					if ("sub".equals(parser.getName())) {

						int standardWidth = MoneyUtil.getAttribute(parser, "standard_width", true, 0);
						int standardHeight = MoneyUtil.getAttribute(parser, "standard_height", true, 0);

						setStandardSize(standardHeight, standardWidth);

						accSupport = 1 == MoneyUtil.getAttribute(parser, "acc_support", false, 0);

					} else {
						BaseModule module = ModuleFactory.createModule(this, this, parser);
						if (module != null) {
							addModule(module);

							String id = module.getId();
							// A new task module gets the bitmap the AppController already holds,
							// if there is one, without waiting for setTaskBitmap.
							if (id.equals("task")) {

								AppController appController = AppController.getInstance();
								if (appController != null) {
									Bitmap taskBitmap = appController.getTaskBitmap();
									TaskModule taskModule = (TaskModule) module;
									if (taskBitmap != null) {
										taskModule.applyBitmap(taskBitmap);
									}
								}
							}
						}
					}
				}

				eventType = parser.next();
			}
			in.close();

		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	public final void notifyEventReset(String param, int posX, int posY) {

		for (int moduleI = 0; moduleI < modules.size(); moduleI++) {
			BaseModule module = (BaseModule) modules.get(moduleI);
			module.onEventReset(param, 0, 0);
		}
	}

	public final void start() {
		// The Handler is created once, on the thread of the first start call, and reused so stop
		// can remove the same posted task.
		if (handler == null) {
			handler = new Handler();
		}

		if (accSupport) {
			// The sensor manager and accelerometer are looked up lazily on first use, through the
			// application context.
			if (sensorManager == null) {
				sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
				accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}

			// Each reading then arrives in onSensorChanged.
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}

		handler.post(frameTask);
	}
	/**
	 * Created once per scene with a reference to it, so start posts, and stop and destroy remove,
	 * the same Runnable instance.
	 */
	private Runnable frameTask = new FrameTask(this);

	public final void removeModule(String moduleID) {

		// Walks backwards and stops at the first match, so only the last module with this ID is
		// removed.
		for (int moduleI = modules.size() - 1; moduleI >= 0; moduleI--) {
			BaseModule module = (BaseModule) modules.get(moduleI);

			if (module.getId().equals(moduleID)) {
				modules.remove(moduleI);
				break;
			}
		}
	}

	public final void stop() {

		if (accSupport) {
			// The lookup also happens here, so stop works even when start never obtained the
			// manager.
			if (sensorManager == null) {
				sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
				accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			sensorManager.unregisterListener(this);
		}
		if (handler != null) {
			handler.removeCallbacks(frameTask);
		}
	}

	public final void notifyGesture(String gesture) {
		for (int moduleI = 0; moduleI < modules.size(); moduleI++) {
			BaseModule module = (BaseModule) modules.get(moduleI);
			module.onGesture(gesture);
		}
	}

	public final void clearModules() {
		// Each module is released before the list is emptied.
		for (int moduleI = 0; moduleI < modules.size(); moduleI++) {
			((BaseModule) modules.get(moduleI)).release();
		}
		this.modules.clear();
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float acc_x = event.values[0];
		float acc_y = event.values[1];

		boolean bStart = false;
		// Every module gets the raw x and y acceleration before the shake check runs.
		for (int i = 0; i < modules.size(); i++) {
			BaseModule module = (BaseModule) modules.get(i);
			module.onAcceleration(acc_x, acc_y);
		}

		xacc.add(acc_x);
		// After this step xacc holds at most three readings, because a fourth one evicts the
		// oldest, and index 2 is the newest. shake_x is sent when the newest reading is at least 5
		// above the middle one while the middle one is less than 5 above the oldest: readings 1,
		// 2, 8 give differences of 6 and 1, so it fires. With only two readings, the newest must
		// be at least 5 above the older.
		if (xacc.size() == 4) {
			xacc.remove(0);
			float start = xacc.get(2);
			float mid = xacc.get(1);
			float end = xacc.get(0);

			if (start - mid >= 5 && mid - end < 5) {
				bStart = true;
			}

		} else if (xacc.size() == 3) {
			float start = xacc.get(2);
			float mid = xacc.get(1);
			float end = xacc.get(0);

			if (start - mid >= 5 && mid - end < 5) {
				bStart = true;
			}

		} else if (xacc.size() == 2) {
			float start = xacc.get(1);
			float end = xacc.get(0);
			if (start - end >= 5) {
				bStart = true;
			}
		}
		if (bStart) {
			notifyGesture("shake_x");
		}

	}

	public final void destroy() {
		clearModules();

		// Dropping these references makes a later start or stop look the sensor up again.
		accelerometer = null;
		sensorManager = null;
		if (handler != null && frameTask != null) {
			handler.removeCallbacks(frameTask);
		}
	}

	public final void notifyState(String state) {

		for (int i = 0; i < modules.size(); i++) {
			BaseModule module = (BaseModule) modules.get(i);
			module.onState(state);
		}
	}

	public final void notifyTag(String tags) {
		for (int i = 0; i < modules.size(); i++) {
			BaseModule module = (BaseModule) modules.get(i);
			module.onTag(tags);
		}

	}

	public final String getSceneName() {
		return sceneName;
	}

	public final Context getContext() {
		return context;
	}

	/**
	 * Returns the live list, so a caller's changes affect what is drawn and notified.
	 */
	public final ArrayList getModules() {
		return this.modules;
	}
}
