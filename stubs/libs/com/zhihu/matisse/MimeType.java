/*
 * Stand-in for Zhihu Matisse's com.zhihu.matisse.MimeType: the media kinds a pick may be limited
 * to (images or videos).
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG,
    PNG,
    GIF,
    BMP,
    WEBP,
    MPEG,
    MP4,
    QUICKTIME,
    THREEGPP,
    MKV,
    WEBM,
    AVI;

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }
}
