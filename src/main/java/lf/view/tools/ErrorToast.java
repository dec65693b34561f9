/*
 * Keeps one Toast per instance. The Toast is created on the first show with the application
 * context and then reused by changing its text and duration.
 */
package lf.view.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows messages through one reused Toast, so a new message replaces the one on screen.
 */
public class ErrorToast {
	private Toast toast;

	public void show(Context context, String message, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), message, duration);
		} else {
			toast.setText(message);
			toast.setDuration(duration);
		}
		toast.show();
	}

	public void showToast(Context context, String message, int duration) {
		// Behaves exactly like show.
		show(context, message, duration);
	}

	public void cancel() {
		// Before the first show there is nothing to cancel.
		if (toast != null) {
			toast.cancel();
		}
	}
}
