/*
 * Advances a fresh WelcomeActivity by 4 s of looper time. If it started another activity, that one
 * is built from the intent and advanced 3 s more. The visible texts are then printed, and the
 * decor view is rendered at 480×800 into target/start.png.
 */
package com.lf.mm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lf.mm.activity.content.WelcomeActivity;
import com.lf.mm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app the way a user opens it. Starts the backend stand-in, points the app's
 * HTTP at it, launches the launcher activity, lets its time pass, prints the texts on the screen
 * and writes target/start.png. Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		BackendServer server = Jobs.server();
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Activity shown = activity;
		// 40 rounds of 100 ms looper time, each after a 100 ms real sleep, so worker threads keep
		// pace with the looper clock.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		// Only the first started activity is followed; its class is loaded by name and must be an
		// Activity subclass, otherwise asSubclass throws ClassCastException.
		android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			System.out.println("started: " + next.getComponent().getClassName());
			shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			for (int i = 0; i < 30; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
		}
		View root = shown.getWindow().getDecorView();
		print(root);
		// Exact 480×800 specs make the layout independent of the window size before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path resolved against the working directory; FileOutputStream throws
		// FileNotFoundException if target does not exist.
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality value 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());
		server.stop();
	}

	/**
	 * Walks depth-first and prints each non-empty TextView text; any view that is not VISIBLE is
	 * skipped together with all of its children.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
