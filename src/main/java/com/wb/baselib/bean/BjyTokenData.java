package com.wb.baselib.bean;

/**
 * What the server hands out to open a BaiJiaYun room or video: type "live", "playback" or "video",
 * the room or video id, and the token for it.
 */
public class BjyTokenData {
    private String type;
    private String room_id;
    private String video_id;
    private String token;

    public String getType() {
        return type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getToken() {
        return token;
    }
}
