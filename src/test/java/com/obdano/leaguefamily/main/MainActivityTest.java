package com.obdano.leaguefamily.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdano.im.manager.IMCore;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.common.WebViewActivity;
import com.obdano.leaguefamily.im.IMChatActivity;
import com.obdano.leaguefamily.im.IMConversationActivity;
import com.obdano.leaguefamily.login.LoginActivity;
import com.obdano.leaguefamily.match.MatchAwardActivity;
import com.obdano.leaguefamily.match.MatchDetailActivity;
import com.obdano.leaguefamily.match.MatchHoldPrepayDialog;
import com.obdano.leaguefamily.match.MatchListActivity;
import com.obdano.leaguefamily.match.PlayerListActivity;
import com.obdano.leaguefamily.match.TCodeActivity;
import com.obdano.leaguefamily.mine.PersonalPageActivity;
import com.obdano.leaguefamily.setting.ui.IdentityVerifyActivity;
import com.obdano.leaguefamily.task.verify.AgencyVerifyActivity;
import com.obdano.leaguefamily.task.verify.ExpertVerifyActivity;
import com.teltaria.framework.componentize.AppSchemes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity: its three tabs, back, and the app links it is opened with. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /**
     * Null until a test builds the activity, and tearDown checks for that.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        IMCore.getInstance().logout();
    }

    @Test
    public void tabsSwitchAndBackReturnsHomeThenAsksToExit() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        FragmentManager fm = main.getSupportFragmentManager();
        View homeTab = main.findViewById(R.id.main_bottom_home_btn);
        View taskTab = main.findViewById(R.id.main_bottom_schedule_btn);
        View mineTab = main.findViewById(R.id.main_bottom_mine_btn);
        // Home's fragment is tagged "Main" and is the one shown after setup.
        assertTrue(fm.findFragmentByTag("Main").isVisible());
        assertTrue(homeTab.isSelected());

        taskTab.performClick();
        // Runs the posted work from the tab click so the fragment visibility and selected state
        // reflect it.
        idle();
        assertShown(fm, "Schedule");
        assertTrue(taskTab.isSelected() && !homeTab.isSelected());
        mineTab.performClick();
        idle();
        assertShown(fm, "Mine");

        main.onBackPressed();
        idle();
        assertShown(fm, "Main");
        assertTrue(homeTab.isSelected());
        // No dialog yet: back from another tab only switches to Home.
        assertNull(ShadowDialog.getLatestDialog());

        // back on Home asks before leaving; the answer "确定" would end the process, so: 取消
        main.onBackPressed();
        // The second back press, now on Home, shows the exit prompt.
        assertNotNull(CoreUi.findText(CoreUi.dialogView(), "确定要退出联盟家族吗？"));
        CoreUi.clickText(CoreUi.dialogView(), "取消");
        // Cancelling dismisses the prompt and leaves the activity running.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void appLinksOpenTheirScreensWithParameters() {
        // Signed in, so links that need login, such as tCode and the conversations, open their own
        // screens here.
        CoreUi.signUp("13900000611");
        controller = Robolectric.buildActivity(MainActivity.class, link(
                "ldleague://openWebView?app_url=http%3A%2F%2Fh5.test%2Fpage&title=Hello&hide_nav=1&hide_more_btn=1"))
                .setup();
        MainActivity main = controller.get();
        Intent web = CoreUi.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.test/page", web.getStringExtra("url"));
        assertEquals("Hello", web.getStringExtra("title"));
        // Both extras default to true, so hide_nav=1 and hide_more_btn=1 must have set
        // showNavigation and showShare to false.
        assertFalse(web.getBooleanExtra("showNavigation", true));
        assertFalse(web.getBooleanExtra("showShare", true));

        // the rest arrive as new intents (e.g. from a notification)
        Intent browser = open("ldleague://openUrl?app_url=http%3A%2F%2Fsite.test%2Fx");
        // openUrl hands the decoded address to an outside ACTION_VIEW intent instead of opening
        // WebViewActivity.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://site.test/x", browser.getDataString());
        assertOpens(IdentityVerifyActivity.class, "ldleague://realNameVerified");
        assertOpens(TCodeActivity.class, "ldleague://tCode");
        assertOpens(MatchListActivity.class, "ldleague://openEventList");
        Intent players = assertOpens(PlayerListActivity.class, "ldleague://openContestants?id=3&type=2");
        // Query values arrive as ints: id=3 becomes matchId 3 and type=2 becomes matchType 2.
        assertEquals(3, players.getIntExtra("matchId", 0));
        assertEquals(2, players.getIntExtra("matchType", 0));
        Intent awards = assertOpens(MatchAwardActivity.class,
                "ldleague://openEventRewards?id=5&match_rule=1&sponsor=2&match_type=3");
        assertEquals(5, awards.getIntExtra("matchId", 0));
        assertEquals(1, awards.getIntExtra("matchRule", 0));
        assertEquals(2, awards.getIntExtra("matchSponsor", 0));
        assertEquals(3, awards.getIntExtra("matchType", 0));
        assertEquals(1, assertOpens(MatchDetailActivity.class, "ldleague://openEventDetail?id=1").getIntExtra("matchId", 0));
        assertOpens(ExpertVerifyActivity.class, "ldleague://applySanyuanCert");
        assertOpens(AgencyVerifyActivity.class, "ldleague://applyOrganizationCert");
        assertOpens(IMConversationActivity.class, "ldleague://conversationList");
        Intent chat = assertOpens(IMChatActivity.class, "ldleague://conversation?id=10003@10002&type=1");
        // The id keeps its "@" as is, and the type stays the string "1" rather than an int.
        assertEquals("10003@10002", chat.getStringExtra("IMConversationId"));
        assertEquals("1", chat.getStringExtra("IMConversationType"));
        assertEquals(10003, assertOpens(PersonalPageActivity.class, "ldleague://user/detail?uid=10003")
                .getIntExtra("uid", 0));

        // The prepay link opens a dialog and starts no activity, so newIntent is called directly;
        // open would fail on the null intent.
        controller.newIntent(link("ldleague://event/prepay?id=6"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MatchHoldPrepayDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linksNeedingLoginOpenLoginForGuestAndWebAddressesAreNotLinks() {
        // No sign-up here, so the app runs as a guest.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertOpens(LoginActivity.class, "ldleague://tCode");
        assertOpens(LoginActivity.class, "ldleague://conversationList");
        assertOpens(LoginActivity.class, "ldleague://conversation?id=10003@10002&type=1");
        // a plain web address is left to the caller (a banner then opens it as a web page)
        assertFalse(AppSchemes.handleUrlScheme(controller.get(), "http://h5.test/activity/1"));
        // a link without its address is taken and opens nothing
        assertTrue(AppSchemes.handleUrlScheme(controller.get(), "ldleague://openUrl"));
        assertTrue(AppSchemes.handleUrlScheme(controller.get(), "ldleague://openWebView?title=x"));
        // Neither handled link started anything, even though both returned true.
        assertNull(CoreUi.nextStarted(controller.get()));
    }

    /**
     * The null check names the URL, so a failing link shows which one it was.
     */
    private Intent open(String url) {
        controller.newIntent(link(url));
        Intent next = CoreUi.nextStarted(controller.get());
        assertNotNull(url + " opened nothing", next);
        return next;
    }

    private Intent assertOpens(Class<? extends Activity> screen, String url) {
        Intent next = open(url);
        // The URL is the assertion message, so a wrong target shows which link it came from.
        assertEquals(url, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static void assertShown(FragmentManager fm, String tag) {
        // Exactly the named tag must be visible. A fragment not yet added counts as hidden, as
        // Mine does before its tab is first opened.
        for (String t : new String[]{"Main", "Schedule", "Mine"}) {
            Fragment f = fm.findFragmentByTag(t);
            assertEquals(t, t.equals(tag), f != null && f.isVisible());
        }
    }

    private static void idle() {
        // Runs only the main-looper tasks already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
