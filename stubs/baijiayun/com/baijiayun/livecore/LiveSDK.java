/* Stand-in for the BaiJiaYun live SDK (com.baijiayun.livecore): its settings. */
package com.baijiayun.livecore;

public class LiveSDK {
    public static String customEnvironmentPrefix;
    public static boolean isAudioBackOpen;
}
