package com.teltaria.framework.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Notification builders for the app's pushes.
 */
public class AppPushManager {

    /**
     * Chat messages post to this channel; it is created on first use (Android 8.0 and later).
     */
    public static final String IM_CHANNEL_ID = "im_message";
    private static final String IM_CHANNEL_NAME = "消息通知";

    /**
     * A builder on the chat channel. The caller sets the icon, content and intent.
     */
    public static NotificationCompat.Builder buildIMNotification() {
        Context context = ContextProvider.get();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(IM_CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(IM_CHANNEL_ID, IM_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                nm.createNotificationChannel(channel);
            }
        }
        return new NotificationCompat.Builder(context, IM_CHANNEL_ID);
    }
}
