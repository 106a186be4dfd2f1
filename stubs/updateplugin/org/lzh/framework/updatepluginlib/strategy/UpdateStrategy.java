/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): checks for an update over HTTP and offers it in a dialog, written from this app's calls. */
package org.lzh.framework.updatepluginlib.strategy;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {
    boolean isShowUpdateDialog(Update update);

    boolean isAutoInstall();

    boolean isShowDownloadDialog();
}
