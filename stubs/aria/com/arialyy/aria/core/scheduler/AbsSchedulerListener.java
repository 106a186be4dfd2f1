/* Stand-in for Aria 3.x (com.arialyy.aria.core.scheduler): the base of the generated <Class>$$DownloadListenerProxy classes. */
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {
    public void onTaskComplete(TASK task) {
    }

    public void onTaskFail(TASK task) {
    }

    public abstract void setListener(Object obj);
}
