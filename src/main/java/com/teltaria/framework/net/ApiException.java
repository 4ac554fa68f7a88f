package com.teltaria.framework.net;

/**
 * An error the API (or the app's own checks) reports to the user: code is the envelope's code,
 * the message is shown as it is.
 */
public class ApiException extends RuntimeException {

    /**
     * Code of errors raised by the app itself rather than by the server.
     */
    public static final int CODE_LOCAL = -1;

    public int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String message) {
        this(CODE_LOCAL, message);
    }
}
