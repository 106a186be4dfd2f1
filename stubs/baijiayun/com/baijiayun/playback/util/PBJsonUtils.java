/* Stand-in for the BaiJiaYun playback SDK's JSON helper (com.baijiayun.playback.util). */
package com.baijiayun.playback.util;

import com.google.gson.Gson;

public class PBJsonUtils {
    public static Gson gson = new Gson();
}
