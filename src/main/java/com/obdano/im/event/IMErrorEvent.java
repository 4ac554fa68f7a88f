package com.obdano.im.event;

import org.json.JSONObject;

/**
 * An "err" command from the server: the code, its text, and the data (with "sn", the local id of
 * the refused message).
 */
public class IMErrorEvent {
    private int code;
    private String message;
    private JSONObject data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
