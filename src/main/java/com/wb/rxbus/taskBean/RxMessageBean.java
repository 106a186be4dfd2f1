package com.wb.rxbus.taskBean;

/**
 * Message and push events on the RxBus: a type, and the push message and extras when there are.
 */
public class RxMessageBean {
    private int messageType;
    private String message;
    private String extras;

    public RxMessageBean(int messageType, String message, String extras) {
        this.messageType = messageType;
        this.message = message;
        this.extras = extras;
    }

    public int getMessageType() {
        return messageType;
    }
}
