/*
 * Puts text on the system clipboard as a plain-text clip labelled "text", using ContextProvider's
 * context; nothing happens when no clipboard service is returned.
 */
package com.teltaria.framework.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Writes plain text to the system clipboard.
 */
public class ClipboardUtil {

    public static void writeTo(String text) {
        ClipboardManager clipboard = (ClipboardManager) ContextProvider.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
