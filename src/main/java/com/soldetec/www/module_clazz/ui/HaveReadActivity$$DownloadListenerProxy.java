/*
 * Forwards Aria download failure and completion callbacks to the HaveReadActivity passed to
 * setListener, so setListener must run before any callback or obj stays null. For each event, a
 * key set stored in keyMapping under that event's name limits forwarding to tasks whose key is in
 * the set; when there is no set, every task is forwarded.
 */
package com.soldetec.www.module_clazz.ui;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HaveReadActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private HaveReadActivity obj;

  private Map<String, Set<String>> keyMapping = new HashMap<>();


  @Override public void onTaskFail(DownloadTask task) {
    Set set = keyMapping.get("TaskFail");
    if (set != null) {
      if (set.contains(task.getKey())) {
        obj.TaskFail(task);
      }
    } else {
      obj.TaskFail(task);
    }
  }

  @Override public void onTaskComplete(DownloadTask task) {
    Set set = keyMapping.get("taskComplete");
    if (set != null) {
      if (set.contains(task.getKey())) {
        obj.taskComplete(task);
      }
    } else {
      obj.taskComplete(task);
    }
  }

  @Override public void setListener(Object _obj) {
    this.obj = (HaveReadActivity) _obj;
  }

}
