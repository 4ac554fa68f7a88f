/*
 * Parses int and long from text, trimming spaces and returning the caller's fallback on null or
 * bad input.
 */
package com.teltaria.framework.common;

/**
 * Lenient number parsing: null, blank or malformed text gives the fallback.
 */
public class ZqTextUtils {

    public static int optInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            // Trimming lets " 42 " parse as 42. Overflow such as "3000000000" throws
            // NumberFormatException and gives the fallback.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static long optLong(String text, long fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
