/* Stand-in for the BaiJiaYun player SDK's album entry (com.baijiayun.videoplayer.bean): one video of an album. */
package com.baijiayun.videoplayer.bean;

public class AlbumInfoModel {
    public String videoUnique;
    public String title;
    public String playerToken;

    public AlbumInfoModel(String videoUnique, String title) {
        this.videoUnique = videoUnique;
        this.title = title;
    }
}
