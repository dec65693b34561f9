/*
 * Stores pending tasks as one file per task id in an omiss data directory, and on checkOmissTasks
 * resumes the newest one once its wait time has passed. saveTask writes a task's toString output
 * and deleteTask removes the file. checkOmissTasks either submits the task to MoneyManager, shows
 * a waiting toast and keeps the file, or deletes the file. All three methods lock on the
 * singleton.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.widget.Toast;

import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.model.TaskStep;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public final class TaskOmissStore {
  private static TaskOmissStore instance;
  Context context;
  private File directory;
  private TaskOmissStore(Context context) {
    this.context = context;
    final File base = MoneyUtil.getDataDir(context);
    final File directory = new File(base, "omiss");
    directory.mkdirs();
    this.directory = directory;
  }
  /**
   * The first context passed in is kept for all later calls.
   */
  public static TaskOmissStore getInstance(Context context) {
    if(instance == null) {
      instance = new TaskOmissStore(context);
    }
    return instance;
  }
  public final void checkOmissTasks() { 
    synchronized(this) {
      final File[] files = directory.listFiles();
      File file = null;
      long time = 0;
      // Only the single newest file is handled per call; a file whose lastModified is 0 is never
      // chosen, because the comparison is strict.
      if(files != null) { 
        // pick the most recently modified file
        for(int i = 0; i < files.length; ++i) { 
          if(files[i].lastModified() > time) {
            time = files[i].lastModified();
            file = files[i];
          }
        }
      }
      if(file != null) {
        boolean waiting = false;
        try {
          String json = MoneyUtil.readFile(file);
          TaskStep holder = new TaskStep(new JSONObject(json));
          // Files that fail this platform check, or whose type is neither 5 nor 20, are not
          // submitted and are deleted in finally.
          if(!"".equals(holder.getPlatform().getCode()) && !"".equals(holder.getPlatform().getCode())) {
            if("5".equals(holder.getType())) {
              long waitTime = 0;
              // For type 5, a wait time of 0 defaults to 60000 ms. Example: for a file modified 45
              // s ago, 45000 < 60000, so the user is told to wait and the file stays.
              if(holder.getWaitTime() == 0) {
                waitTime = 1000 * 60;
              } else {
                waitTime = holder.getWaitTime();
              }
              if(System.currentTimeMillis() - file.lastModified() >= waitTime) {
                // An expired type 5 task is resubmitted as type 10 with a PlatformExpListener.
                holder.setType("10");
                MoneyManager.getInstance(context).submitTask(holder, new PlatformExpListener(this, holder));
              } else if(holder.getTip() != null && !"".equals(holder.getTip())) {
                waiting = true;
                Toast.makeText(context, holder.getTip(), Toast.LENGTH_LONG).show();
              } else {
                waiting = true;
                Toast.makeText(context, "" + AbstractTask.formatElapsed(waitTime) + "才能完成任务", Toast.LENGTH_LONG).show();
              }
            } else if("20".equals(holder.getType())) {
              // Type 20 has no default wait, so a wait of 0 submits the task on the first check.
              long waitTime = holder.getWaitTime();
              if(System.currentTimeMillis() - file.lastModified() >= waitTime) {
                holder.setType("20");
                MoneyManager.getInstance(context).submitTask(holder, new SignListener(this, holder));
              } else if(holder.getTip() != null && !"".equals(holder.getTip())) {
                waiting = true;
                Toast.makeText(context, holder.getTip(), Toast.LENGTH_LONG).show();
              } else {
                waiting = true;
                Toast.makeText(context, "" + AbstractTask.formatElapsed(waitTime) + "才能完成任务", Toast.LENGTH_LONG).show();
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Submitted tasks and files that fail to read or parse are deleted; only a waiting task
          // survives to the next check.
          if(!waiting) {
            file.delete();
          }
        }
      }
    }
  }
  /**
   * A null task is ignored; the file is named by task id, so saving the same id again targets the
   * same file.
   */
  public final void saveTask(TaskStep task) {
    synchronized(this) {
      File file = null;
      if(task != null) {
        file = new File(directory, task.getId());
      }
      if(file != null) {
        try {
          MoneyUtil.writeFile(task.toString(), file, false);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
  public final void deleteTask(TaskStep task) { 
    synchronized(this) {
      File file = null;
      if(task != null) {
        file = new File(directory, task.getId());
      }
      if(file != null) {
        file.delete();
      }
    }
  }
}
