/*
 * Routes a BjyTokenData to exactly one RoomEntry call, optionally after a short toast. The
 * three-argument form is the room path with isVideo false.
 */
package com.wb.baselib.helper;

import android.content.Context;
import android.widget.Toast;

import com.baijiayun.RoomEntry;
import com.wb.baselib.bean.BjyTokenData;

/**
 * Opens what a token is for: a live room, a room's playback, or (isVideo) an on-demand video.
 */
public class VideoPlayHelper {

    public static void handleTokenData(Context context, BjyTokenData data, boolean showToast) {
        handleTokenData(context, data, showToast, false);
    }

    /**
     * data must not be null; its ids and token are passed on unchecked.
     */
    public static void handleTokenData(Context context, BjyTokenData data, boolean showToast, boolean isVideo) {
        if (showToast) {
            Toast.makeText(context, "正在进入...", Toast.LENGTH_SHORT).show();
        }
        // isVideo takes priority over the type field. Any type other than "playback", including
        // null and "video", takes the live branch unless isVideo is set.
        if (isVideo) {
            RoomEntry.playVideo(data.getVideo_id(), data.getToken());
        } else if ("playback".equals(data.getType())) {
            RoomEntry.enterPlaybackRoom(data.getRoom_id(), data.getToken());
        } else {
            RoomEntry.enterLiveRoom(data.getRoom_id(), data.getToken());
        }
    }
}
