/*
 * Runs the chat-to-player path end to end. One user signs in and opens a chat with a second user,
 * whose Peer connection publishes a video message frame. The test taps the rendered video bubble
 * and checks that the click starts CommonMomentVideoPlayActivity with the message's URL. It then
 * starts that activity from the same intent and checks play/pause toggling and that dragging the
 * seek bar moves the thin progress bar. Last, it checks that the shared ZQVideoPlayerView instance
 * moves between the full-screen and small containers as the orientation switches. tearDown resets
 * the IM support after each test.
 */
package com.obdano.video;

import static com.obdano.im.ImTestSupport.newUser;
import static com.obdano.im.ImTestSupport.signIn;
import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdano.im.ImTestSupport;
import com.obdano.im.ImTestSupport.Peer;
import com.obdano.im.ImTestSupport.User;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.im.IMChatActivity;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CommonMomentVideoPlayActivityTest {

    /**
     * Runs after every test, pass or fail, so the IM reset still happens when an assertion throws
     * partway through.
     */
    @After
    public void tearDown() {
        ImTestSupport.resetIm();
    }

    @Test
    public void aVideoMessageOpensThePlayerThatPausesSeeksAndGoesFullScreen() {
        // me is the account signed in on this device; bob only takes part through the Peer opened
        // below.
        User me = newUser();
        User bob = newUser();
        String url = AppTestRunner.server().baseUrl() + "files/clip.mp4";
        // try-with-resources closes bob's Peer when the test ends, including when an assertion
        // fails inside.
        try (Peer bobPhone = new Peer(bob)) {
            signIn(me);
            // The "userId" extra picks the peer, whose nickname the chat title is expected to
            // show.
            Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class)
                    .putExtra("userId", bob.uid);
            IMChatActivity chat = ImTestSupport.start(IMChatActivity.class, chatIntent);
            TextView title = chat.findViewById(com.obdano.leaguefamily.R.id.tv_im_chat_title);
            // Acts as a sync point: the video is published only once the chat screen shows the
            // peer's profile.
            waitFor("the peer's profile", () -> bob.nickname.contentEquals(title.getText()));
            bobPhone.publish(videoMessage(bob.uid, me.uid, url));
            RecyclerView messages = chat.findViewById(com.obdano.leaguefamily.R.id.rv_im_chat_message);
            // "00:12" is the 12-second duration from videoMessage's extra, shown as minutes and
            // seconds; once it appears, the video bubble has been rendered.
            waitFor("the video bubble", () -> visibleTexts(messages).contains("00:12"));
            View bubble = null;
            for (int i = 0; i < messages.getChildCount(); i++) {
                if (visibleTexts(messages.getChildAt(i)).contains("00:12")) {
                    // content_video comes from the im module's R, not the leaguefamily R used for
                    // the chat screen's own views.
                    bubble = messages.getChildAt(i).findViewById(com.obdano.im.R.id.content_video);
                }
            }
            bubble.performClick();
            // Robolectric records the intent instead of launching the activity, so the intent is
            // read back here and the player is started by hand below.
            Intent play = shadowOf(chat).getNextStartedActivity();
            assertEquals(CommonMomentVideoPlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(url, play.getStringExtra("url"));

            // Starting from the captured intent gives the player exactly the extras the chat put
            // on it, including "url".
            CommonMomentVideoPlayActivity activity = ImTestSupport.start(CommonMomentVideoPlayActivity.class, play);
            PLVideoView player = activity.findViewById(R.id.zq_videoview_player_yf);
            // Opening and starting the video happens asynchronously, so this polls until isPlaying
            // turns true instead of asserting at once.
            waitFor("playback", player::isPlaying);
            // The player screen must show the sender's nickname somewhere in its view tree.
            assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains(bob.nickname));
            assertEquals(View.GONE, activity.findViewById(R.id.zqm_loadingLinearLayout).getVisibility());

            // The same play button toggles: the first click pauses and the second resumes.
            activity.findViewById(R.id.zq_videoview_play_button).performClick();
            assertFalse(player.isPlaying());
            activity.findViewById(R.id.zq_videoview_play_button).performClick();
            assertTrue(player.isPlaying());

            // dragging the seek bar moves the thin progress bar along; the stand-in reports no
            // duration, so the player is not asked to seek
            SeekBar seek = activity.findViewById(R.id.zq_videoview_progress_seekbar);
            // Drags to the middle of the bar; the progress must then be above zero.
            drag(seek, 0.5f);
            ProgressBar thin = activity.findViewById(R.id.zq_video_progress);
            // The thin bar must show exactly the seek bar's progress value.
            assertEquals(seek.getProgress(), thin.getProgress());
            assertTrue(seek.getProgress() > 0);
            assertEquals(0, player.getCurrentPosition());

            // The full-screen button must switch to landscape and move the shared player view into
            // parent_view.
            activity.findViewById(R.id.zq_videoview_full_screen_view).performClick();
            waitFor("full screen",
                    () -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // ZQVideoPlayerView.getInstance() is one shared view, so its current parent shows
            // which container holds it.
            assertEquals(activity.findViewById(R.id.parent_view), ZQVideoPlayerView.getInstance().getParent());
            // The back arrow must return to portrait and put the player view back in video_view.
            activity.findViewById(R.id.zqm_backView_image).performClick();
            waitFor("small screen",
                    () -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            assertEquals(activity.findViewById(R.id.video_view), ZQVideoPlayerView.getInstance().getParent());
        }
    }

    /**
     * Sends DOWN, MOVE and UP at one point, 50 ms apart, all with the same down time. For example,
     * a 400-px-wide bar with fraction 0.5 gives x = 200, and y is half the bar's height.
     */
    private static void drag(SeekBar seek, float fraction) {
        long t = SystemClock.uptimeMillis();
        float x = seek.getWidth() * fraction;
        float y = seek.getHeight() / 2f;
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A video message as the other user's app sends it (already uploaded). */
    private static JsonObject videoMessage(int from, int to, String url) {
        // The duration is in seconds, so 12 is shown as "00:12"; the width and height give a
        // 720x480 clip.
        JsonObject extra = new JsonObject();
        extra.addProperty("duration", 12);
        extra.addProperty("width", 720);
        extra.addProperty("height", 480);
        // The cover URL swaps the file name in the clip URL, so ".../files/clip.mp4" becomes
        // ".../files/cover.jpg".
        JsonObject body = new JsonObject();
        body.addProperty("ver", "1.0");
        body.addProperty("msg_type", "VIDEO");
        body.addProperty("url", url);
        body.addProperty("coverUrl", url.replace("clip.mp4", "cover.jpg"));
        body.add("extra", extra);
        // sn is 1, and msg_type is repeated at this level as well as inside body.
        JsonObject data = new JsonObject();
        data.addProperty("sn", 1);
        data.addProperty("from_uid", from);
        data.addProperty("to_uid", to);
        data.addProperty("msg_type", "VIDEO");
        data.add("body", body);
        // The outer frame carries cmd "chat" around data; Peer.publish sends it as bob.
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", "chat");
        frame.add("data", data);
        return frame;
    }
}
