/*
 * Derives the avatar URL to load: "img2" URLs come back unchanged, and "img3" URLs get a size
 * suffix.
 */
package com.obdano.im.common;

import android.text.TextUtils;

public final class IMImageUtil {
    public static String parseAvatarUrl(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        if (src.contains("img2")) {
            return src;
        }

        // 在扩展名前插入 _medium
        if (src.contains("img3")) {
            int dot = src.lastIndexOf(".");
            // Only a dot after the last slash counts as an extension, so "a/b.jpg" becomes
            // "a/b_medium.jpg".
            if (dot > src.lastIndexOf("/")) {
                String imgEnd = src.substring(dot);
                src = src.replace(imgEnd, "_medium") + imgEnd;
            }
        }
        return src;
    }
}
