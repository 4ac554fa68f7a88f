/*
 * Stand-in for Meituan Walle's com.meituan.android.walle.WalleChannelReader (no registry serves
 * it). Builds here carry no channel block in the APK signature, so the default channel is the
 * answer.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
