/*
 * Follows one incoming chat message from notification to chat screen. A second user's MQTT client
 * sends to the signed-in user, and the test reads the notification's rendered texts. It replays
 * the tap intent through MainActivity, opens the IMChatActivity that is started, and checks that
 * the message is listed and the notification cleared. A third user's message then arrives while
 * that chat is open and must be notified rather than listed.
 */
package com.obdano.im;

import static com.obdano.im.ImTestSupport.newUser;
import static com.obdano.im.ImTestSupport.signIn;
import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obdano.im.ImTestSupport.Peer;
import com.obdano.im.ImTestSupport.User;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.im.IMChatActivity;
import com.obdano.leaguefamily.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(AppTestRunner.class)
public class IMPushManagerTest {

    @After
    public void tearDown() {
        ImTestSupport.resetIm();
    }

    @Test
    public void aMessageForAClosedChatRaisesANotificationThatOpensIt() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        User me = newUser();
        User bob = newUser();
        User carol = newUser();
        // Both peer clients are connected before sign-in and are closed by try-with-resources even
        // if an assertion fails.
        try (Peer bobPhone = new Peer(bob); Peer carolPhone = new Peer(carol)) {
            ActivityController<MainActivity> main = signIn(me);
            bobPhone.sendText(me.uid, "比赛改到周日了");
            waitFor("the notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
            Notification notification = shadowOf(nm).getAllNotifications().get(0);
            // contentView is a RemoteViews; applying it into a throwaway FrameLayout inflates real
            // views whose texts can be read.
            List<String> shown = visibleTexts(notification.contentView.apply(context, new FrameLayout(context)));
            // the sender's name, or the placeholder while the new contact's profile is loading
            assertTrue(shown.toString(), shown.contains(bob.nickname + "：比赛改到周日了")
                    || shown.contains("用户：比赛改到周日了"));

            // the tap goes to MainActivity with the chat's link, which opens the chat
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // The tap targets MainActivity, not the chat; newIntent delivers it to the running
            // activity, which must start IMChatActivity from the chat's link.
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            main.newIntent(tap);
            Intent open = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(IMChatActivity.class.getName(), open.getComponent().getClassName());
            // Robolectric only records the started intent, so the test launches the chat with it;
            // launching through ImTestSupport lets resetIm close it.
            IMChatActivity chat = ImTestSupport.start(IMChatActivity.class, open);
            RecyclerView messages = chat.findViewById(R.id.rv_im_chat_message);
            waitFor("the message in the chat", () -> visibleTexts(messages).contains("比赛改到周日了"));
            // Opening the chat must have removed its notification.
            assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

            // with that chat open, another user's message is notified and stays out of it
            carolPhone.sendText(me.uid, "我也报名了");
            // Waiting for size 1 works because bob's notification was already cleared, so the one
            // now present is carol's.
            waitFor("carol's notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
            // The open chat is with bob, so carol's text must stay out of its message list even
            // after her notification has appeared.
            assertFalse(visibleTexts(messages).contains("我也报名了"));
        }
    }
}
