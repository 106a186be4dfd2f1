/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): checks for an update over HTTP and offers it in a dialog, written from this app's calls. */
package org.lzh.framework.updatepluginlib.model;

public interface UpdateChecker {
    /** true when the parsed update should be offered. */
    boolean check(Update update);
}
