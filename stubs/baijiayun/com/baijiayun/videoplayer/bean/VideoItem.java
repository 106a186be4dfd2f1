/* Stand-in for the BaiJiaYun player SDK's video bean (com.baijiayun.videoplayer.bean): what a loaded video holds. */
package com.baijiayun.videoplayer.bean;

public class VideoItem {
    public long videoId;
    public String title;
    /** Length in seconds. */
    public int duration;
    public TripartiteScreen tripartiteScreen;

    public VideoItem(long videoId, String title, int duration) {
        this.videoId = videoId;
        this.title = title;
        this.duration = duration;
    }
}
