package com.lf.mm.control.task;

import java.util.List;

public interface TaskListCallback {
  void onTasksLoaded(List tasks);
  
}
