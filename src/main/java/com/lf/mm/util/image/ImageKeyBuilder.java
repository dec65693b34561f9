/*
 * Builds every cache path under the app's internal files folder. Task, step, goods and avatar keys
 * all go under its .image subfolder, while the city file sits under .city. The TaskInfo and
 * TaskStep forms share one folder per task id, so a task's images and its steps' images end up
 * together.
 */
package com.lf.mm.util.image;

import android.content.Context;

import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;

import java.io.File;

/**
 * Paths of the app's cached files, all under one root folder. The image keys are folders (ending
 * in "/") for BitmapBed, which names each image in them after its url.
 */
public class ImageKeyBuilder {
	private final File root;

	public ImageKeyBuilder(Context context) {
		root = context.getFilesDir();
	}

	public File getRootDir() {
		return root;
	}

	public String buildKey(String name) {
		// Kept as text: File would drop a folder key's trailing "/".
		return root.getPath() + File.separator + ".image" + File.separator + name;
	}

	/** Icon and images of a task. */
	public String build(TaskInfo task) {
		return buildKey("task/" + task.getId() + "/");
	}

	/** The images of the step's task. */
	public String build(TaskStep step) {
		// Uses the step's task id, so a step of task 7 gets the same key as task 7 itself:
		// <files>/.image/task/7/.
		return buildKey("task/" + step.getTaskId() + "/");
	}

	public String forTask(TaskInfo task) {
		return build(task);
	}

	/** Images of a shop item or format. */
	public String build(String id) {
		return buildKey("goods/" + id + "/");
	}

	public String forAvatar() {
		return buildKey("avatar/");
	}

	/** A downloaded city list that replaces the bundled asset city.json. */
	public String getCityFilePath() {
		return new File(root, ".city" + File.separator + "city.json").getPath();
	}
}
