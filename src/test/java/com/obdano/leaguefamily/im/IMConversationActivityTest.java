/*
 * Robolectric tests for the conversation list screen, run against the test server through
 * ImTestSupport. Each test creates users, stores or sends messages on the server, starts
 * IMConversationActivity and polls with waitFor until the expected row texts appear. rowOf finds a
 * conversation row by its visible text. onServer reads the signed-in user's conversation list over
 * the HTTP API, so the tests can check that deleting or reading a chat also reaches the server.
 * tearDown calls ImTestSupport.resetIm after every test.
 */
package com.obdano.leaguefamily.im;

import static com.obdano.im.ImTestSupport.newUser;
import static com.obdano.im.ImTestSupport.p2pId;
import static com.obdano.im.ImTestSupport.signIn;
import static com.obdano.im.ImTestSupport.storeMessage;
import static com.obdano.im.ImTestSupport.textBody;
import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdano.im.ImTestSupport;
import com.obdano.im.ImTestSupport.Peer;
import com.obdano.im.ImTestSupport.User;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class IMConversationActivityTest {

    @After
    public void tearDown() {
        ImTestSupport.resetIm();
    }

    /** The conversation row (not the header) showing the text, or null. */
    static View rowOf(RecyclerView list, String text) {
        // Only views currently laid out count, so a row scrolled off screen is reported as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Position 0 is the header. A view that is not bound returns NO_POSITION (-1), so this
            // check also excludes views being removed.
            if (list.getChildAdapterPosition(child) > 0 && visibleTexts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void listsConversationsRefreshesOpensAndDeletesOne() {
        User me = newUser();
        User bob = newUser();
        User carol = newUser();
        // Timestamps are in epoch seconds, so bob's message stored at now - 60 is older than
        // carol's.
        long now = System.currentTimeMillis() / 1000;
        // The message is stored before sign-in, so the list's first load must show it.
        storeMessage(bob.uid, me.uid, p2pId(bob.uid, me.uid), textBody("周末一起训练吗"), now - 60);
        signIn(me);

        IMConversationActivity activity = ImTestSupport.start(IMConversationActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rcv_conversation_list);
        waitFor("bob's conversation", () -> rowOf(list, bob.nickname) != null);
        List<String> row = visibleTexts(rowOf(list, bob.nickname));
        assertTrue(row.toString(), row.contains("周末一起训练吗"));
        // "1" is bob's unread count after one message.
        assertTrue(row.toString(), row.contains("1"));
        // The optional prefix covers a run just after midnight, when now - 60 falls on the
        // previous day, for example 00:00:30 against 23:59:30.
        assertTrue(row.toString(), row.stream().anyMatch(t -> t.matches("(昨天 )?\\d\\d:\\d\\d")));

        // a message that arrived while the list was open but not live: pull to refresh shows it
        storeMessage(carol.uid, me.uid, p2pId(carol.uid, me.uid), textBody("报名截止了吗"), now);
        // Carol's message was only stored on the server and never pushed, so the list shows it
        // only once the pull gesture makes it reload.
        ImTestSupport.pullDown(activity.findViewById(R.id.plr_view));
        waitFor("carol's conversation", () -> rowOf(list, carol.nickname) != null);
        assertTrue(visibleTexts(rowOf(list, carol.nickname)).contains("报名截止了吗"));

        rowOf(list, bob.nickname).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(p2pId(bob.uid, me.uid), chat.getStringExtra(IMChatActivity.KEY_CONVERSATION_ID));

        // A long click opens a menu dialog. Its delete item opens a second, confirming dialog, so
        // the latest dialog is fetched again.
        rowOf(list, carol.nickname).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_conversation).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("确认删除此聊天？"));
        confirm.findViewById(com.teltaria.framework.R.id.zq_alert_dialog_positive_btn).performClick();
        waitFor("carol's row to go", () -> rowOf(list, carol.nickname) == null);
        // Removing the row locally is not enough; the test polls until the server's list no longer
        // has the conversation id.
        waitFor("the server to unlink it", () -> onServer(me, p2pId(carol.uid, me.uid)) == null);
        // Checks the whole list, so the message text must not survive in any other row either.
        assertFalse(visibleTexts(list).contains("报名截止了吗"));
    }

    @Test
    public void unreadCountsOnlyWhatArrivesOutsideTheOpenChat() {
        User me = newUser();
        User bob = newUser();
        // The Peer is closed when the try block ends. It sends as bob in real time while the list
        // is live.
        try (Peer bobPhone = new Peer(bob)) {
            signIn(me);
            IMConversationActivity activity = ImTestSupport.start(IMConversationActivity.class, null);
            RecyclerView list = activity.findViewById(R.id.rcv_conversation_list);
            bobPhone.sendText(me.uid, "第一条");
            bobPhone.sendText(me.uid, "第二条");
            // The null check comes first so visibleTexts is never given a missing row while
            // polling.
            waitFor("two unread", () -> rowOf(list, bob.nickname) != null
                    && visibleTexts(rowOf(list, bob.nickname)).containsAll(Arrays.asList("第二条", "2")));

            rowOf(list, bob.nickname).performClick();
            // The intent captured from the click launches the chat, and the controller is kept so
            // the chat can be destroyed later.
            ActivityController<IMChatActivity> chat = ImTestSupport.launch(IMChatActivity.class,
                    shadowOf(activity).getNextStartedActivity());
            RecyclerView messages = chat.get().findViewById(R.id.rv_im_chat_message);
            // This message arrives while the chat is open, so it must not raise the unread count.
            bobPhone.sendText(me.uid, "第三条");
            waitFor("the third in the open chat", () -> visibleTexts(messages).contains("第三条"));
            // The chat may be reloading its list from the store (cleared, then filled) as it is read.
            waitFor("all three in order", () -> IMChatActivityTest.shownMessages(messages)
                    .equals(Arrays.asList("第一条", "第二条", "第三条")));
            // Closes the chat so the list is the screen in view again for the checks below.
            chat.pause().stop().destroy();

            waitFor("the last message", () -> visibleTexts(rowOf(list, bob.nickname)).contains("第三条"));
            // After all three messages were shown in the open chat, the badge is hidden instead of
            // showing a count.
            assertEquals(View.GONE, rowOf(list, bob.nickname).findViewById(R.id.badge_unread).getVisibility());
            waitFor("the server to count them read",
                    () -> onServer(me, p2pId(me.uid, bob.uid)).get("unread").getAsInt() == 0);
        }
    }

    /** The user's conversation as the stand-in lists it, or null. */
    private static JsonObject onServer(User user, String conversationId) {
        // Lists the conversations with the user's token and matches on each entry's id.
        for (JsonElement c : ImTestSupport.api("GET", "msg/im/v1/chat/conversation/list", user.token, null)
                .getAsJsonObject().getAsJsonArray("list")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(conversationId)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }
}
