/* Stand-in for the BaiJiaYun live SDK's whiteboard touch (com.baijiayun.livecore.models): a point on the page. */
package com.baijiayun.livecore.models;

public class LPMotionEvent {
    public float x;
    public float y;

    public LPMotionEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
