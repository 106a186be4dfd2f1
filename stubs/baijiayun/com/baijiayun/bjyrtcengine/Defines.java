/* Stand-in for the BaiJiaYun RTC engine's definitions (com.baijiayun.bjyrtcengine): the video mirror modes. */
package com.baijiayun.bjyrtcengine;

public class Defines {
    public static class BJYRtcCommon {
        public enum VideoMirrorMode { AUTO_MIRROR, HORIZONTAL_MIRROR, VERTICAL_MIRROR, HORIZONTAL_VERTICAL_MIRROR }
    }
}
