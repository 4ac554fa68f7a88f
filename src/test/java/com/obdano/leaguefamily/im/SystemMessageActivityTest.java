/*
 * Tests the system message flow. A new account's welcome gift is combined with a CARD notice
 * stored for the user. The conversation screen's system item must show the latest card title in
 * brackets, and tapping it opens SystemMessageActivity. There, the notice card follows its
 * actionUrl back to the conversation list. Tapping the gift card claims it, which hides its "more"
 * view, and a second tap only brings a refusal toast.
 */
package com.obdano.leaguefamily.im;

import static com.obdano.im.ImTestSupport.newUser;
import static com.obdano.im.ImTestSupport.signIn;
import static com.obdano.im.ImTestSupport.storeMessage;
import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdano.im.ImTestSupport;
import com.obdano.im.ImTestSupport.User;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SystemMessageActivityTest {

    @After
    public void tearDown() {
        ImTestSupport.resetIm();
    }

    @Test
    public void listsSystemMessagesFollowsTheirLinksAndClaimsTheGift() {
        // a new account gets the welcome gift; the operator also sends a notice with a link
        User me = newUser();
        // Builds the card message body: a type, title, text, action link and an empty extra
        // object.
        JsonObject notice = new JsonObject();
        notice.addProperty("ver", "1.0");
        notice.addProperty("msg_type", "CARD");
        notice.addProperty("title", "赛事通知");
        notice.addProperty("text", "你关注的比赛开始报名了");
        notice.addProperty("actionUrl", "ldleague://conversationList");
        notice.add("extra", new JsonObject());
        // Stored before sign-in with a timestamp in epoch seconds, so the first load of the system
        // item already includes it.
        storeMessage(10000, me.uid, "teltaria", notice, System.currentTimeMillis() / 1000);
        signIn(me);

        IMConversationActivity conversations = ImTestSupport.start(IMConversationActivity.class, null);
        View systemItem = conversations.findViewById(R.id.item_system_msg);
        // Requires both that the item is shown and that it carries the bracketed card title.
        waitFor("the system item", () -> systemItem.getVisibility() == View.VISIBLE
                && visibleTexts(systemItem).contains("[赛事通知]"));
        systemItem.performClick();
        Intent open = shadowOf(conversations).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), open.getComponent().getClassName());
        // Starts the screen with the intent captured from the tap, so any extras it set are passed
        // along.
        SystemMessageActivity system = ImTestSupport.start(SystemMessageActivity.class, open);

        RecyclerView list = system.findViewById(R.id.rcv_sys_message);
        waitFor("both messages", () -> card(list, "新人礼包") != null && card(list, "赛事通知") != null);
        View more = card(list, "新人礼包").findViewById(com.obdano.im.R.id.view_more);
        // Before claiming, the gift card shows its view_more.
        assertEquals(View.VISIBLE, more.getVisibility());

        // The notice's actionUrl leads to IMConversationActivity.
        card(list, "赛事通知").performClick();
        assertEquals(IMConversationActivity.class.getName(),
                shadowOf(system).getNextStartedActivity().getComponent().getClassName());

        card(list, "新人礼包").performClick();
        waitFor("the gift claimed", () -> card(list, "新人礼包").findViewById(com.obdano.im.R.id.view_more)
                .getVisibility() == View.GONE);
        // Tapping the already claimed gift again produces only a toast.
        card(list, "新人礼包").performClick();
        waitFor("the second claim refused", () -> "已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The message row whose card has the title, or null. */
    private static View card(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
