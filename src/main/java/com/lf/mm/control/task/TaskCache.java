/*
 * Keeps ActivityTask data per package name in an in-memory map backed by JSON files at
 * taskdata/verify/<package> under the external files directory. Lookups check the map first, then
 * load the file and cache the result; saveTaskData writes the file, and the two removal methods
 * differ in which copy they clear.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.model.TaskStep;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TaskCache {
  private static TaskCache instance;
  private Map cache;
  private Context context;
  private TaskCache(Context context) {
    this.context = context;
    this.cache = new HashMap();
  }
  /**
   * The first caller's context is kept for the life of the singleton.
   */
  public static TaskCache getInstance(Context context) {
    if(instance == null) {
      instance = new TaskCache(context);
    }
    return instance;
  }
  private File getVerifyFile(String id) {
    final File base = new File(this.context.getExternalFilesDir(null) + File.separator + "taskdata");
    final File dir = new File(base, "verify");
    dir.mkdirs();
    return new File(dir, id);
  }
  /**
   * A newly created ActivityTask is only cached in memory; nothing is written to disk until
   * saveTaskData is called.
   */
  public final ActivityTask getOrCreateTaskData(TaskStep task) {
    String id = task.getPackageName();
    ActivityTask ret = getTaskData(id);
    if(ret == null) {
      ret = new ActivityTask(context, task);
      cache.put(id, ret);
    }
    return ret;
  }
  public final ActivityTask getTaskData(String id) {
    ActivityTask ret;
    synchronized(this) {
      ret = (ActivityTask) cache.get(id);
      // A missing file returns null; an unreadable or malformed file is logged and also returns
      // null.
      if(ret == null) {
        final File file = getVerifyFile(id);
        if(file.exists()) {
          try {
            String str = MoneyUtil.readFile(file);
            JSONObject json = new JSONObject(str);
            ret = new ActivityTask(context, json);
            cache.put(id, ret);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return ret;
  }
  /**
   * Drops the in-memory entry and releases data but leaves the verify file, so a later getTaskData
   * reloads it from disk.
   */
  public final void removeTaskData(TaskStep task, ActivityTask data) {
    final String id = task.getPackageName();
    cache.remove(id);
    data.release();
  }
  public final void saveTaskData(String id, ActivityTask data) {
    synchronized(this) {
      final File file = getVerifyFile(id);
      try {
        MoneyUtil.writeFile(data.toJson().toString(), file, false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  /**
   * Deletes the verify file and the map entry without calling release on the cached object.
   */
  public final void deleteTaskData(TaskStep task) {
    try {
      final File file = getVerifyFile(task.getPackageName());
      file.delete();
      cache.remove(task.getPackageName());
    } catch (Exception e) {
    }
  }
}
