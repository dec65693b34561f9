/*
 * Opens a theme's files from its unpacked folder and sizes the scene to the full display, ignoring
 * the theme's standard size, so width and height scale independently. The static block runs once,
 * when the class loads and before any scene exists, so every theme can use the three tags.
 */
package com.fentalix.screensaver.view.saver.core;

import android.content.Context;
import android.view.Display;

import com.fentalix.screensaver.controler.content.ResourcePathUtil;
import com.fentalix.screensaver.view.saver.modules.IncomeTextModule;
import com.fentalix.screensaver.view.saver.modules.TaskModule;
import com.fentalix.screensaver.view.saver.modules.UnclockIncomeTextModule;
import com.fentalix.view.tools.anim.AnimationScene;
import com.fentalix.view.tools.anim.factory.ModuleFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The lock-screen scene: a theme folder of ResourcePathUtil, stretched over the display. Adds the
 * app's module tags: income (today's income), unlock_income (income of the last task step) and
 * task (the task image).
 */
public class SaverScene extends AnimationScene {

	static {
		ModuleFactory.moduleClasses.put("income", IncomeTextModule.class);
		ModuleFactory.moduleClasses.put("unlock_income", UnclockIncomeTextModule.class);
		ModuleFactory.moduleClasses.put("task", TaskModule.class);
	}

	public SaverScene(Context context) {
		super(context);
	}

	@Override
	public InputStream openStream(String name, String sub) {
		// sub is appended right after the folder's "/", so sub "images" with name "a.png" opens
		// <folder>images/a.png; a file that cannot be opened gives null instead of an exception.
		File file = new File(ResourcePathUtil.getResourceDir(getSceneName(), getContext()) + sub, name);
		try {
			return new FileInputStream(file);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int computeScaledWidth(int standardWidth, int standardHeight, Display display) {
		return display.getWidth();
	}

	@Override
	public int computeScaledHeight(Display display) {
		return display.getHeight();
	}
}
