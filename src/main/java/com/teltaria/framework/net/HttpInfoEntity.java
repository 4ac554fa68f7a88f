package com.teltaria.framework.net;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * One captured HTTP exchange. Bodies are text; a body that is not text, or too large, is
 * described instead (e.g. "(binary body, 2048 bytes)").
 */
public class HttpInfoEntity {

    private static final String TAG = "http_okhttp";

    public String method;
    public String url;
    public String requestHeaders;
    public String requestContentType;
    public String requestBody;
    public int responseCode;
    public String responseBody;
    /**
     * Set instead of the response when the request failed, e.g. "java.net.ConnectException: ...".
     */
    public String error;
    public long tookMs;

    /**
     * The request body with form encoding undone ("a=%E4%BD%A0" gives "a=你"); other bodies, or
     * bodies that do not decode, as they are.
     */
    public String getDecodedRequestBody() {
        if (requestBody == null) {
            return "";
        }
        if (requestContentType == null || !requestContentType.contains("x-www-form-urlencoded")) {
            return requestBody;
        }
        try {
            return URLDecoder.decode(requestBody, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return requestBody;
        }
    }

    /**
     * Logs the whole exchange, one part a line.
     */
    public void logOut() {
        Log.d(TAG, "--> " + method + " " + url);
        Log.d(TAG, "headers: " + (requestHeaders == null ? "" : requestHeaders.trim().replace('\n', ' ')));
        Log.d(TAG, "params: " + getDecodedRequestBody());
        if (error != null) {
            Log.d(TAG, "<-- failed (" + tookMs + "ms): " + error);
        } else {
            Log.d(TAG, "<-- " + responseCode + " (" + tookMs + "ms)");
            Log.d(TAG, "response: " + responseBody);
        }
    }

    @Override
    public String toString() {
        return "HttpInfoEntity{" + method + " " + url + " -> " + (error != null ? error : responseCode) + '}';
    }
}
