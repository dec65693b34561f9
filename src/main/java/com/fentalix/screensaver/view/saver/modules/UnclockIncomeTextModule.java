/*
 * Text module that shows "+ " and the latest TaskStep's income multiplied by CoinRate, and goes
 * blank on a task reset. It registers itself as AppController's task listener in the constructor,
 * or on the first draw where the controller exists.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Canvas;
import android.util.Log;

import com.lf.mm.control.AppController;
import com.lf.mm.control.TaskListener;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.CoinRate;
import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.text.DecimalFormat;

import org.xmlpull.v1.XmlPullParser;

public class UnclockIncomeTextModule extends TextModule implements TaskListener {

	private boolean needsListener;

	public UnclockIncomeTextModule(AnimationContext animationContext, ViewportScaler vs,
			XmlPullParser parser) {
		super(animationContext, vs, parser);
		setText("");
		needsListener = false;
		// 控制器尚未就绪时，推迟到绘制时再注册监听
		if (AppController.getInstance() != null) {
			AppController.getInstance().setTaskListener(this);
		} else {
			needsListener = true;
		}
	}

	@Override
	public final void onTaskReset() {
		setText("");
	}

	@Override
	public final void draw(Canvas canvas) {
		if (needsListener) {
			Log.i("bbb", "-----isNeedSetTaskListener"
					+ AppController.getInstance());
			if (AppController.getInstance() != null) {
				AppController.getInstance().setTaskListener(this);
				// The flag is cleared only after registration succeeds, so each draw retries until
				// the controller appears.
				needsListener = false;
			}
		}
		super.draw(canvas);
	}

	@Override
	public final void onTaskUpdated(TaskStep step) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Example: income "0.25" at rate 100 gives "+ 25.00".
		double s = Double.parseDouble(step.getIncome()) * CoinRate.getRate();
		setText("+ " + df.format(s));

	}
}
