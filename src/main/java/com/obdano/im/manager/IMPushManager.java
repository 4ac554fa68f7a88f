/*
 * Turns incoming chat messages into system notifications. The singleton registers itself on the
 * default EventBus in its constructor, so it receives IMMessageReceiveEvent only after getInstance
 * has been called once. Each event goes through onReceiveMessage, which skips the user's own
 * messages and the conversation currently open, then builds a notification whose tap opens a
 * configured activity with a per-conversation URL. The notification ID and the pending-intent
 * request code are both the conversation ID's hashCode, so a newer message replaces the earlier
 * notification for the same conversation, and cancelNotification removes it.
 */
package com.obdano.im.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.teltaria.framework.R;
import com.teltaria.framework.common.AppPushManager;
import com.teltaria.framework.common.ContextProvider;
import com.obdano.im.IMConfig;
import com.obdano.im.common.IMMessageUtil;
import com.obdano.im.dao.IMContact;
import com.obdano.im.dao.IMMessage;
import com.obdano.im.event.IMMessageReceiveEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMPushManager {
    private static IMPushManager instance;
    /**
     * Empty means no chat is open; onReceiveMessage compares each message's conversation ID
     * against it to suppress notifications for the chat on screen.
     */
    private String inProgressConversationId = "";
    /**
     * Template whose literal {conversationId} is replaced per notification, e.g. ID "c42" yields
     * IMConfig.URL_SCHEME + "://conversation?id=c42".
     */
    private String notifyActionUrl = IMConfig.URL_SCHEME + "://conversation?id={conversationId}";
    /**
     * Static, so one setting applies to every notification; used both as the small status-bar icon
     * and as the image inside the custom layout.
     */
    private static int notificationIconRes = R.drawable.cancel_btn;
    /**
     * Class name of the activity that the notification tap launches; it must be set before the
     * first notification is built because it becomes the intent's target component.
     */
    private String actionUrlHolderActivityName;


    public static IMPushManager getInstance() {
        if (instance == null) {
            synchronized (IMPushManager.class) {
                if (instance == null) {
                    instance = new IMPushManager();
                }
            }
        }
        return instance;
    }

    private IMPushManager() {
        // Subscription starts here, so events posted before the first getInstance call are not
        // seen.
        EventBus.getDefault().register(this);
    }

    /**
     * ASYNC delivers on a background thread separate from the poster, so notification building
     * stays off both the MQTT and main threads.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(IMMessageReceiveEvent event) {
        onReceiveMessage(event.getMessage());
    }

    public void setNotifyActionUrl(String notifyActionUrl) {
        this.notifyActionUrl = notifyActionUrl;
    }

    public static void setNotificationIconRes(int notificationIconRes) {
        IMPushManager.notificationIconRes = notificationIconRes;
    }

    public String getActionUrlHolderActivityName() {
        return actionUrlHolderActivityName;
    }

    public void setActionUrlHolderActivityName(String actionUrlHolderActivityName) {
        this.actionUrlHolderActivityName = actionUrlHolderActivityName;
    }

    public String getInProgressConversation() {
        return inProgressConversationId;
    }

    public void setInProgressConversation(String inProgressConversationId) {
        this.inProgressConversationId = inProgressConversationId;
    }

    public void removeInProgressConversation() {
        this.inProgressConversationId = "";
    }

    public void onReceiveMessage(IMMessage msg) {
        // Messages the user sent are never notified.
        if (msg.getFromUid() == IMContactManager.getInstance().getSelfUid()) {
            return;
        }
        // No notification for the chat the user is viewing.
        if (msg.getConversationId().equals(inProgressConversationId)) {
            return;
        }

        IMContact contact = IMContactManager.getInstance().findContact(msg.getFromUid());
        // Falls back to a generic label when the sender is not a known contact; the text becomes
        // "nickname：message" with a full-width colon.
        String nickname = contact == null ? "用户" : contact.getNickname();
        createIMNotification(nickname + "：" + IMMessageUtil.getMessageText(msg), msg.getConversationId());
    }

    public void createIMNotification(String message, String conversationId) {
        String actionUrl = notifyActionUrl.replace("{conversationId}", conversationId);
        RemoteViews customView = new RemoteViews(ContextProvider.get()
                                                                .getPackageName(),
                                                 R.layout.layout_zhanqi_notification);
        customView.setTextViewText(R.id.push_notification_text, message);
        customView.setImageViewResource(R.id.push_notification_icon,
                                        notificationIconRes);

        final NotificationManager nm = (NotificationManager) ContextProvider.get()
                                                                            .getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = AppPushManager.buildIMNotification();

        // The URL travels both as the intent data and as the "url" extra, and the explicit
        // component sends it to the configured activity.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.setData(Uri.parse(actionUrl));
        notificationIntent.putExtra("url", actionUrl);
        notificationIntent.setComponent(new ComponentName(ContextProvider.get(), actionUrlHolderActivityName));
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same request code, so
        // the tap carries the latest URL for that conversation.
        PendingIntent intent = PendingIntent.getActivity(ContextProvider.get(),
                                                         conversationId.hashCode(),
                                                         notificationIntent,
                                                         PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setCustomContentView(customView)
               .setSmallIcon(notificationIconRes)
               .setAutoCancel(true)
               .setContentIntent(intent)
               .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
               .setPriority(Notification.PRIORITY_MAX)
               .setFullScreenIntent(null, true);

        final Notification notification = builder.build();

        // Same ID as cancelNotification uses, so one notification exists per conversation.
        nm.notify(conversationId.hashCode(), notification);
    }

    public void cancelNotification(String conversationId) {
        NotificationManager nm = (NotificationManager) ContextProvider.get()
                                                                      .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(conversationId.hashCode());
    }
}
