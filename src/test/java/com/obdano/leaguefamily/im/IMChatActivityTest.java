/*
 * Tests the one-to-one chat screen end to end against the test server and the IM relay.
 * ImTestSupport creates users, signs in, starts screens, and stands for the peer's client through
 * Peer. The helpers read the chat's RecyclerView: rowOf finds a laid-out row by visible text,
 * messages copies the adapter's data, and sent checks a row for neither spinner nor failed icon.
 * Requests and relay frames arrive on other threads, so each test waits with waitFor, which idles
 * the main looper until a condition holds. tearDown calls ImTestSupport.resetIm after every test.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdano.im.ImTestSupport;
import com.obdano.im.ImTestSupport.Peer;
import com.obdano.im.ImTestSupport.User;
import com.obdano.im.audio.AudioRecordManager;
import com.obdano.im.common.IMMessageUtil;
import com.obdano.im.dao.IMDatabase;
import com.obdano.im.dao.IMMessage;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.teltaria.framework.componentize.AppSchemes;
import com.zhihu.matisse.Matisse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(AppTestRunner.class)
public class IMChatActivityTest {

    /**
     * The Robolectric application, used for system services, cache files and permission grants.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // An @After method runs after failing tests as well, so IM state is reset after every
        // test.
        ImTestSupport.resetIm();
    }

    /** The message row showing the text, or null. */
    static View rowOf(RecyclerView list, String text) {
        // Only laid-out children are searched, so a message scrolled out of view gives null even
        // when it is in the adapter's data.
        for (int i = 0; i < list.getChildCount(); i++) {
            // visibleTexts skips views that are not VISIBLE, so hidden texts never match.
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the chat's messages, in list order. */
    static List<String> shownMessages(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // This reads the adapter's data rather than the rows, so it counts messages that are not
        // laid out; the history test's counts of 100 and 105 depend on this.
        for (IMMessage m : messages(list)) {
            texts.add(IMMessageUtil.getMessageText(m));
        }
        return texts;
    }

    /** A copy of the chat's message list, which IM threads change while the test reads it. */
    private static List<IMMessage> messages(RecyclerView list) {
        List<IMMessage> copy = new ArrayList<>();
        // toArray copies the source in one call, and null entries are skipped, so the loop works
        // on a list that the IM threads cannot change underneath it.
        for (IMMessage m : ((IMChatAdapter) list.getAdapter()).getDataSource().toArray(new IMMessage[0])) {
            if (m != null) {
                copy.add(m);
            }
        }
        return copy;
    }

    static IMChatActivity openChatWith(Context context, int uid) {
        // as the task detail and personal pages open it
        Intent intent = new Intent(context, IMChatActivity.class).putExtra("userId", uid);
        // The intent carries only the peer's userId, and start returns the started activity.
        return ImTestSupport.start(IMChatActivity.class, intent);
    }

    static void send(IMChatActivity chat, String text) {
        EditText input = chat.findViewById(R.id.et_im_chat_input);
        input.setText(text);
        // The IME send action goes through the same path as the keyboard's send key, including the
        // length check and clearing the input.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void chatFromAUserIdSendsTextThatTheRelayConfirmsAndThePeerAnswers() {
        User me = newUser();
        User bob = newUser();
        try (Peer bobPhone = new Peer(bob)) {
            signIn(me);
            IMChatActivity chat = openChatWith(context, bob.uid);
            TextView title = chat.findViewById(R.id.tv_im_chat_title);
            // The title is filled in asynchronously from the peer's profile, so the test waits for
            // it.
            waitFor("the peer's nickname as title", () -> bob.nickname.equals(title.getText().toString()));

            // An array of 151 NUL characters, each replaced by 长, gives one character over the 150
            // the toast names.
            String tooLong = new String(new char[151]).replace('\0', '长');
            send(chat, tooLong);
            assertEquals("超出字数限制，最多可发送150字", ShadowToast.getTextOfLatestToast());
            EditText input = chat.findViewById(R.id.et_im_chat_input);
            // The refused text stays in the input.
            assertEquals(tooLong, input.getText().toString());

            send(chat, "明天下午三点集合");
            // An accepted message clears the input at once, before the relay answers.
            assertEquals("", input.getText().toString());
            RecyclerView list = chat.findViewById(R.id.rv_im_chat_message);
            waitFor("the bubble", () -> rowOf(list, "明天下午三点集合") != null);
            // The spinner and the failed icon are both gone only once the relay's echo has come
            // back.
            waitFor("the relay's echo to clear 'sending'", () -> sent(list, "明天下午三点集合"));
            // The peer's client must receive a chat body whose text matches what was sent.
            bobPhone.awaitChat(me.uid, body -> "明天下午三点集合".equals(body.get("text").getAsString()));

            bobPhone.sendText(me.uid, "收到，准时到");
            waitFor("the answer in the open chat", () -> rowOf(list, "收到，准时到") != null);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A message arriving in the chat that is open posts no notification.
            assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        }
    }

    @Test
    public void chatFromALinkLoadsItsHistoryOldestFirst() {
        User me = newUser();
        User bob = newUser();
        String id = p2pId(me.uid, bob.uid);
        // Start is 200 minutes ago, in seconds. Message i is stored at start + i minutes, so all
        // 105 lie in the past and in order.
        long start = System.currentTimeMillis() / 1000 - 200 * 60;
        for (int i = 1; i <= 105; i++) {
            // Even numbers are mine and odd ones are the peer's, so both directions are stored.
            boolean mine = i % 2 == 0;
            // 消息5 shares its second with 消息6, the first row of the newest page
            long time = start + (i == 5 ? 6 : i) * 60;
            // Every message is stored under the pair's p2p id, the same id the link opens below.
            storeMessage(mine ? me.uid : bob.uid, mine ? bob.uid : me.uid, id, textBody("消息" + i), time);
        }
        signIn(me);
        // the conversation list knows the conversation; a link to it opens the chat
        IMConversationActivity conversations = ImTestSupport.start(IMConversationActivity.class, null);
        RecyclerView rows = conversations.findViewById(R.id.rcv_conversation_list);
        waitFor("the conversation", () -> IMConversationActivityTest.rowOf(rows, bob.nickname) != null);
        // The link starts the chat; the test takes the started intent and starts that activity
        // itself.
        AppSchemes.handleUrlScheme(conversations, "ldleague://conversation?id=" + id);
        Intent link = shadowOf(conversations).getNextStartedActivity();
        IMChatActivity chat = ImTestSupport.start(IMChatActivity.class, link);

        RecyclerView list = chat.findViewById(R.id.rv_im_chat_message);
        // The first page holds the newest 100 messages, 消息6 to 消息105.
        waitFor("the newest page of the history", () -> shownMessages(list).size() == 100);
        waitFor("the newest message in view", () -> rowOf(list, "消息105") != null);
        // The whole list is the failure message, so a wrong order shows in full.
        assertEquals(shownMessages(list).toString(), "消息6", shownMessages(list).get(0));
        assertEquals("消息105", shownMessages(list).get(99));

        // scrolled up to the first message, the user pulls for older ones
        list.scrollToPosition(0);
        // canScrollVertically(-1) turns false once the list's top is reached, where the user would
        // pull.
        waitFor("the top of the list", () -> !list.canScrollVertically(-1));
        // Dragging the load-more layout down asks for the older page.
        ImTestSupport.pullDown(chat.findViewById(R.id.prl_load_more));
        // 105 is the 100 already shown plus the 5 older messages, 消息1 to 消息5.
        waitFor("the older page", () -> shownMessages(list).size() == 105);
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 105; i++) {
            expected.add("消息" + i);
        }
        // The full list must run 消息1 to 消息105 in order, with 消息5 before 消息6 and nothing repeated.
        assertEquals(expected, shownMessages(list));
        waitFor("the oldest message in view", () -> rowOf(list, "消息1") != null);
    }

    @Test
    public void sendsPickedImagesAndAVideoThroughTheUploader() throws Exception {
        User me = newUser();
        User bob = newUser();
        File first = picture("first.png");
        File second = picture("second.png");
        File video = new File(context.getCacheDir(), "clip.mp4");
        // This short header only makes the file exist. Its frame and duration are registered with
        // ShadowMediaMetadataRetriever, not read from the bytes.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // A 64x36 frame registered at time 0 for the path, to serve as the video's cover.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // what a decoder would read from the clip: the chat asks by path, the uploader by Uri
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        // The same duration is also registered under the Uri's data source, because the shadow
        // keys path and Uri separately.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        // Storage permissions are granted so the picking flows do not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (Peer bobPhone = new Peer(bob)) {
            signIn(me);
            IMChatActivity chat = openChatWith(context, bob.uid);
            RecyclerView list = chat.findViewById(R.id.rv_im_chat_message);

            // Both files are queued, so one pick returns two images.
            Matisse.queueSelection(first.getPath(), second.getPath());
            // The first tap opens the extra input panel and the second picks its image item; each
            // tap idles the looper.
            tap(chat.findViewById(R.id.iv_input_extra));
            tap(chat.findViewById(R.id.item_send_image));
            // Two 图片 placeholders, one per picture, in order.
            waitFor("two picture bubbles", () -> shownMessages(list).equals(Arrays.asList("[图片]", "[图片]")));
            bobPhone.awaitChat(me.uid, body -> "IMAGE".equals(body.get("msg_type").getAsString()));
            // Both pictures must reach the peer, each sent after its own upload.
            waitFor("both pictures uploaded and sent", () -> bobPhone.received(me.uid, "IMAGE").size() == 2);
            for (JsonObject body : bobPhone.received(me.uid, "IMAGE")) {
                // Each url must be an http address from the upload rather than a local path.
                assertTrue(body.toString(), body.get("url").getAsString().startsWith("http"));
            }

            Matisse.queueSelection(video.getPath());
            tap(chat.findViewById(R.id.iv_input_extra));
            tap(chat.findViewById(R.id.item_send_video));
            JsonObject sent = bobPhone.awaitChat(me.uid, body -> "VIDEO".equals(body.get("msg_type").getAsString()));
            assertTrue(sent.toString(), sent.get("url").getAsString().startsWith("http"));
            assertTrue(sent.toString(), sent.get("coverUrl").getAsString().startsWith("http"));
            // The registered 12500 ms arrives as 12, whole seconds with the fraction dropped.
            assertEquals(12, sent.getAsJsonObject("extra").get("duration").getAsInt());
            waitFor("the video bubble", () -> shownMessages(list).contains("[视频]"));
        }
    }

    @Test
    public void recordsAndSendsAVoiceMessageButNotATooShortOne() throws Exception {
        User me = newUser();
        User bob = newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (Peer bobPhone = new Peer(bob)) {
            signIn(me);
            IMChatActivity chat = openChatWith(context, bob.uid);
            // Switches the input to voice, which shows the hold-to-talk view.
            chat.findViewById(R.id.iv_input_type_switch).performClick();
            View holdToTalk = chat.findViewById(R.id.tv_voice_input);
            assertEquals(View.VISIBLE, holdToTalk.getVisibility());

            // ACTION_DOWN starts AudioRecordManager's recorder, whose output path recordingPath
            // reads from it.
            ImTestSupport.touch(holdToTalk, MotionEvent.ACTION_DOWN);
            // what the microphone would have written to the recorder's output file
            Files.write(new File(recordingPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80});
            // idleFor advances the looper clock by 3 seconds, the duration the message then
            // reports.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ImTestSupport.touch(holdToTalk, MotionEvent.ACTION_UP);
            JsonObject voice = bobPhone.awaitChat(me.uid, body -> "AUDIO".equals(body.get("msg_type").getAsString()));
            assertTrue(voice.toString(), voice.get("url").getAsString().startsWith("http"));
            // Three seconds, which the bubble shows as 3".
            assertEquals(3, voice.getAsJsonObject("extra").get("duration").getAsInt());
            RecyclerView list = chat.findViewById(R.id.rv_im_chat_message);
            waitFor("the voice bubble", () -> rowOf(list, "3\"") != null);

            // A press and release with no time in between is too short: a toast, and no message.
            ImTestSupport.touch(holdToTalk, MotionEvent.ACTION_DOWN);
            ImTestSupport.touch(holdToTalk, MotionEvent.ACTION_UP);
            assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
            // Only the first voice message is in the list.
            assertEquals(1, shownMessages(list).size());
        }
    }

    @Test
    public void menuFollowsAndUnfollowsBlocksAndUnblocks() {
        User me = newUser();
        User bob = newUser();
        signIn(me);
        IMChatActivity chat = openChatWith(context, bob.uid);

        // Each openMenu opens a new dialog, so the item is read again after every change.
        TextView follow = openMenu(chat).findViewById(R.id.tv_switch_follow);
        // The label reflects the follow state loaded for the peer, so the test waits for it before
        // clicking.
        waitFor("the follow state", () -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        waitFor("the follow", () -> "已成功关注".equals(ShadowToast.getTextOfLatestToast()));
        // following asks the server directly, so this checks the change reached the server and not
        // just the label.
        assertTrue(following(me, bob));
        TextView unfollow = openMenu(chat).findViewById(R.id.tv_switch_follow);
        waitFor("the follow state", () -> "取消关注".contentEquals(unfollow.getText()));
        unfollow.performClick();
        waitFor("the unfollow", () -> "已成功取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(following(me, bob));

        RecyclerView list = chat.findViewById(R.id.rv_im_chat_message);
        // The block item lives in the same menu dialog, read again for each step.
        TextView block = openMenu(chat).findViewById(R.id.tv_im_chat_block);
        waitFor("the block item", () -> "屏蔽".contentEquals(block.getText()));
        block.performClick();
        // Blocking and unblocking each add a local tip row to the chat, with text taken from the
        // app's strings.
        waitFor("the block tip", () -> rowOf(list, chat.getString(R.string.block_local_message)) != null);
        TextView unblock = openMenu(chat).findViewById(R.id.tv_im_chat_block);
        waitFor("the unblock item", () -> "取消屏蔽".contentEquals(unblock.getText()));
        unblock.performClick();
        waitFor("the unblock tip", () -> rowOf(list, chat.getString(R.string.unblock_local_message)) != null);
    }

    @Test
    public void aChatIsOneConversationWhicheverSideStartsIt() {
        // here the peer has the smaller uid (the other tests have it the other way round)
        User bob = newUser();
        // Created after the peer, so my uid is the larger one.
        User me = newUser();
        try (Peer bobPhone = new Peer(bob)) {
            signIn(me);
            IMConversationActivity conversations = ImTestSupport.start(IMConversationActivity.class, null);
            RecyclerView rows = conversations.findViewById(R.id.rcv_conversation_list);
            // The peer writes first, which creates the conversation row on my side.
            bobPhone.sendText(me.uid, "在吗");
            waitFor("bob's conversation", () -> IMConversationActivityTest.rowOf(rows, bob.nickname) != null);

            IMChatActivity chat = openChatWith(context, bob.uid);
            RecyclerView list = chat.findViewById(R.id.rv_im_chat_message);
            waitFor("bob's message in the chat", () -> rowOf(list, "在吗") != null);
            send(chat, "在的");
            waitFor("the reply as last message",
                    () -> visibleTexts(IMConversationActivityTest.rowOf(rows, bob.nickname)).contains("在的"));
            int bobRows = 0;
            for (int i = 0; i < rows.getChildCount(); i++) {
                bobRows += visibleTexts(rows.getChildAt(i)).contains(bob.nickname) ? 1 : 0;
            }
            // Exactly one row for the peer: the chat opened from the user id joined the
            // conversation the peer started instead of creating a second one.
            assertEquals(1, bobRows);
        }
    }

    @Test
    public void aNewMessageLeavesTheRowsAnEarlierRunStored() throws Exception {
        User me = newUser();
        signIn(me);
        IMChatActivity chat = openChatWith(context, newUser().uid);
        // Rows an earlier run stored under the ids the clock gives next, as it does again when it
        // comes round (every 27.8 hours).
        int next = IMMessage.create("earlier", new JSONObject()).getLocalId() + 1;
        // A recursive CTE inserts 10000 rows with localId from next to next + 9999 into the
        // 'earlier' conversation, filling the ids the counter would hand out next.
        IMDatabase.getInstance().getOpenHelper().getWritableDatabase().execSQL(
                "WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 9999) "
                        + "INSERT INTO IMMessage (localId, conversationId, fromUid, toUid, time, localSign) "
                        + "SELECT ? + i, 'earlier', 0, 0, 0, 0 FROM n", new Object[]{next});
        // The app starts again: its id counter is new.
        Field counter = IMMessage.class.getDeclaredField("LAST_LOCAL_ID");
        // LAST_LOCAL_ID is private; setting it to 0 acts like a fresh process.
        counter.setAccessible(true);
        ((AtomicInteger) counter.get(null)).set(0);
        // The new message's local id must not replace any of those rows.
        send(chat, "新的一条");
        RecyclerView list = chat.findViewById(R.id.rv_im_chat_message);
        waitFor("the relay's echo", () -> sent(list, "新的一条"));
        // All 10000 earlier rows are still there after the send.
        assertEquals(10000, IMDatabase.getInstance().imDao().getMessageList("earlier").size());
    }

    @Test
    public void serverErrorsMarkTheMessage() {
        User me = newUser();
        User bob = newUser();
        // A second client signed in as me publishes the error frames the way the relay would.
        try (Peer myOtherClient = new Peer(me)) {
            signIn(me);
            IMChatActivity chat = openChatWith(context, bob.uid);
            RecyclerView list = chat.findViewById(R.id.rv_im_chat_message);
            send(chat, "第一条");
            send(chat, "第二条");
            waitFor("both sent", () -> sent(list, "第一条") && sent(list, "第二条"));

            // the server refuses the first (50003) and fails the second (any other code)
            myOtherClient.publish(error(50003, localIdOf(list, "第一条"), "消息含有违规内容"));
            // Each frame's sn carries the localId of the message it concerns.
            myOtherClient.publish(error(50500, localIdOf(list, "第二条"), "服务繁忙"));
            waitFor("the refusal tip", () -> rowOf(list, "消息含有违规内容") != null);
            waitFor("both marked failed", () -> failedIcon(list, "第一条").getVisibility() == View.VISIBLE
                    && failedIcon(list, "第二条").getVisibility() == View.VISIBLE);
            // The 50500 failure marks the message but shows no tip with the server's text.
            assertNull(rowOf(list, "服务繁忙"));

            // a failed message is sent again from its icon; a refused one is not
            failedIcon(list, "第一条").performClick();
            // Clicking the failed icon resends the second message but not the refused first one.
            failedIcon(list, "第二条").performClick();
            waitFor("the second sent again", () -> sent(list, "第二条"));
            // The refused message keeps its failed icon after the click.
            assertEquals(View.VISIBLE, failedIcon(list, "第一条").getVisibility());

            // a user who does not exist: the relay answers 50002
            IMChatActivity nobody = openChatWith(context, 99_999_999);
            // For this uid the relay answers 50002; the chat shows a tip and marks the message
            // failed.
            RecyclerView nobodyList = nobody.findViewById(R.id.rv_im_chat_message);
            send(nobody, "有人吗");
            waitFor("the 50002 tip", () -> rowOf(nobodyList, "对方账号不存在或已注销") != null);
            waitFor("marked failed", () -> failedIcon(nobodyList, "有人吗").getVisibility() == View.VISIBLE);
        }
    }

    /** A click, then the main looper runs what it queued (the screen ignores clicks until then). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog openMenu(IMChatActivity chat) {
        chat.findViewById(R.id.iv_im_chat_more).performClick();
        // The latest dialog is the menu the click just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static boolean following(User me, User other) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", other.uid);
        return ImTestSupport.api("POST", "v1/user/info", me.token, body).getAsJsonObject().get("follow").getAsBoolean();
    }

    private File picture(String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40x30 PNG, so the app can decode the file as an image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The file AudioRecordManager handed to the recorder it started. */
    private static String recordingPath() throws Exception {
        // The recorder field is private to the singleton; its shadow remembers the output path set
        // on it.
        Field recorder = AudioRecordManager.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        return shadowOf((MediaRecorder) recorder.get(AudioRecordManager.getInstance())).getOutputPath();
    }

    private static int localIdOf(RecyclerView list, String text) {
        for (IMMessage m : messages(list)) {
            if (text.equals(IMMessageUtil.getMessageText(m))) {
                return m.getLocalId();
            }
        }
        // Throws instead of returning a placeholder id, so a missing message fails with its text.
        throw new AssertionError("no message " + text);
    }

    private static View failedIcon(RecyclerView list, String text) {
        View row = rowOf(list, text);
        // The icon id comes from the im module's R, where the message row layouts live.
        return row == null ? null : row.findViewById(com.obdano.im.R.id.iv_send_failed);
    }

    private static boolean sent(RecyclerView list, String text) {
        View row = rowOf(list, text);
        // Both indicators gone means the relay confirmed the message; a visible failed icon means
        // it did not.
        return row != null && row.findViewById(com.obdano.im.R.id.pb_sending).getVisibility() == View.GONE
                && row.findViewById(com.obdano.im.R.id.iv_send_failed).getVisibility() == View.GONE;
    }

    /** An error frame as the relay sends it. */
    private static JsonObject error(int code, int sn, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("sn", sn);
        data.addProperty("message", message);
        JsonObject frame = new JsonObject();
        // The frame carries cmd err and the code at the top level, the message's sn and text under
        // data, and direct set to 1.
        frame.addProperty("cmd", "err");
        frame.addProperty("code", code);
        frame.add("data", data);
        frame.addProperty("direct", 1);
        return frame;
    }
}
