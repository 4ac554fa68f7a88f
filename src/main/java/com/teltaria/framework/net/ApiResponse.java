package com.teltaria.framework.net;

import com.google.gson.JsonElement;

/**
 * The whole response envelope {"code":0,"message":"ok","data":...}. Code 0 is success; the
 * converter only hands successful envelopes on (other codes become an ApiException).
 */
public class ApiResponse {

    private final int code;
    private final String message;
    private final JsonElement data;

    public ApiResponse(int code, String message, JsonElement data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Never null; "" when the envelope has no message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * The payload as parsed JSON; null when the envelope has no data or "data":null.
     */
    public JsonElement getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
