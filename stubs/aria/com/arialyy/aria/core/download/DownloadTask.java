/* Stand-in for Aria 3.x (com.arialyy.aria.core.download): one download; its key is the URL, its file the path it was saved to. */
package com.arialyy.aria.core.download;

public class DownloadTask {
    private final String url;
    private final String filePath;

    DownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getKey() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
