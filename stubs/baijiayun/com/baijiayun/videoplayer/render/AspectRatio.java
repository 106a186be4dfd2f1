/* Stand-in for the BaiJiaYun player SDK's aspect ratios (com.baijiayun.videoplayer.render). */
package com.baijiayun.videoplayer.render;

public enum AspectRatio {
    AspectRatio_FIT_PARENT, AspectRatio_FILL_PARENT
}
