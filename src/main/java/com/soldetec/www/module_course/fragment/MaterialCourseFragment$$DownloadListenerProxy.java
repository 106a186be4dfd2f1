package com.soldetec.www.module_course.fragment;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * Passes Aria download completion and failure on to MaterialCourseFragment, as the annotation
 * processor would generate it.
 */
public final class MaterialCourseFragment$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private MaterialCourseFragment obj;

  @Override public void onTaskFail(DownloadTask task) {
    obj.taskFail(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void setListener(Object _obj) {
    this.obj = (MaterialCourseFragment) _obj;
  }
}
