/* Stand-in for the BaiJiaYun SDK's room and video entry points (com.baijiayun): the room program is not here, so entering only
   keeps what was entered, with its token, for the app to read back. */
package com.baijiayun;

public class RoomEntry {
    private static String kind, id, token;

    public static void enterLiveRoom(String roomId, String roomToken) {
        enter("live", roomId, roomToken);
    }

    public static void enterPlaybackRoom(String roomId, String roomToken) {
        enter("playback", roomId, roomToken);
    }

    public static void playVideo(String videoId, String videoToken) {
        enter("video", videoId, videoToken);
    }

    private static void enter(String k, String i, String t) {
        kind = k;
        id = i;
        token = t;
    }

    /** "live", "playback" or "video": what was entered last; null before. */
    public static String getKind() {
        return kind;
    }

    public static String getId() {
        return id;
    }

    public static String getToken() {
        return token;
    }
}
