package com.wb.baselib.http.exception;

/**
 * A failed request: the server's status and message, or a network error.
 */
public class ApiException extends Exception {
    /** The request did not reach the server or its answer could not be read. */
    public static final int NETWORK_ERROR = -1;
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
