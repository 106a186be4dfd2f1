package com.soldetec.www.module_course.ui;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * Passes Aria download completion and failure on to DiscoveryDetailActivity's @Download methods,
 * as the annotation processor would generate it.
 */
public final class DiscoveryDetailActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private DiscoveryDetailActivity obj;

  @Override public void onTaskFail(DownloadTask task) {
    obj.taskFail(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void setListener(Object _obj) {
    this.obj = (DiscoveryDetailActivity) _obj;
  }
}
