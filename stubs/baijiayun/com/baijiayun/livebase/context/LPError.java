/* Stand-in for the BaiJiaYun live SDK's error (com.baijiayun.livebase.context): a code and a message. */
package com.baijiayun.livebase.context;

public class LPError {
    private final int code;
    private final String message;

    public LPError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
