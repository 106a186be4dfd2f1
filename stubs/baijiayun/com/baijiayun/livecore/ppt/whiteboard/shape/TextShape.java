/* Stand-in for the BaiJiaYun live SDK's whiteboard text shape (com.baijiayun.livecore.ppt.whiteboard.shape): its text. */
package com.baijiayun.livecore.ppt.whiteboard.shape;

public class TextShape extends Shape {
    private String text;

    public TextShape(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
