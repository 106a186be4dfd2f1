/* Stand-in for Aria 3.x (com.arialyy.aria.core.download): one download; its key is the URL. */
package com.arialyy.aria.core.download;

public class DownloadTask {
    private final String url;

    DownloadTask(String url) {
        this.url = url;
    }

    public String getKey() {
        return url;
    }
}
