/* Stand-in for the BaiJiaYun player SDK's video types (com.baijiayun.constant). */
package com.baijiayun.constant;

public enum VideoType {
    ContentVideo
}
