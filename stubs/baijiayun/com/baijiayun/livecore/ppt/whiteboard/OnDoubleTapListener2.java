/* Stand-in for the BaiJiaYun live SDK's whiteboard double-tap listener (com.baijiayun.livecore.ppt.whiteboard). */
package com.baijiayun.livecore.ppt.whiteboard;

import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

public interface OnDoubleTapListener2 {
    void onDoubleTapConfirmed();

    void onDoubleTapOnShape(Shape shape);
}
