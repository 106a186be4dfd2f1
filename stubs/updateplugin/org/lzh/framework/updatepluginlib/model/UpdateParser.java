/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib): checks for an update over HTTP and offers it in a dialog, written from this app's calls. */
package org.lzh.framework.updatepluginlib.model;

public interface UpdateParser {
    /** Turns the check response body into an Update, or null when it cannot. */
    Update parse(String httpResponse);
}
