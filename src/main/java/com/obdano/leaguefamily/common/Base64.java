package com.obdano.leaguefamily.common;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding, without line breaks).
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
