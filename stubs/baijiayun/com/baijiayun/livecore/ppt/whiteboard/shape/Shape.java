/* Stand-in for the BaiJiaYun live SDK's whiteboard shape (com.baijiayun.livecore.ppt.whiteboard.shape). */
package com.baijiayun.livecore.ppt.whiteboard.shape;

public class Shape {
}
