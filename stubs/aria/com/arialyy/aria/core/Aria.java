/* Stand-in for Aria 3.x downloads (com.arialyy.aria): entry point, written from this app's calls. */
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
