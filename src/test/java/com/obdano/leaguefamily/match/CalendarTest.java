/*
 * Checks the match calendars by hosting each fragment in a bare AppCompatActivity through host().
 * One test seeds a battle for today and looks for it in the all-matches list and in the signed-in
 * player's own daily list. The others check a refused load, with its retry message and its
 * pull-to-refresh spinner, and check that a guest's daily calendar still shows the login panel
 * after the host activity is recreated.
 */
package com.obdano.leaguefamily.match;

import static com.obdano.leaguefamily.match.MatchTestSupport.battle;
import static com.obdano.leaguefamily.match.MatchTestSupport.id;
import static com.obdano.leaguefamily.match.MatchTestSupport.insert;
import static com.obdano.leaguefamily.match.MatchTestSupport.login;
import static com.obdano.leaguefamily.match.MatchTestSupport.match;
import static com.obdano.leaguefamily.match.MatchTestSupport.nickname;
import static com.obdano.leaguefamily.match.MatchTestSupport.now;
import static com.obdano.leaguefamily.match.MatchTestSupport.registration;
import static com.obdano.leaguefamily.match.MatchTestSupport.seek;
import static com.obdano.leaguefamily.match.MatchTestSupport.stage;
import static com.obdano.leaguefamily.match.MatchTestSupport.texts;
import static com.obdano.leaguefamily.match.MatchTestSupport.unique;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForText;
import static com.obdano.leaguefamily.match.MatchTestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.obdano.im.ImTestSupport;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.TestUtil;
import com.teltaria.framework.user.UserDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 8: the match calendars. Nothing in the tree hosts them, so each is shown here in a bare
 * activity, as a host screen would show it.
 */
@RunWith(AppTestRunner.class)
public class CalendarTest {

    @Test
    public void allMatchesOfTodayAndMyBattlesOfToday() {
        // Starting a minute ago keeps the match within today for the all-matches list.
        JsonObject m = match(10001, unique("今日赛"), "playing", 1);
        m.addProperty("start_time", now() - 60);
        int matchId = id(insert("matches", m));
        registration(matchId, 10005, 0, 1);
        registration(matchId, 10004, 0, 1);
        // The stage runs from a minute ago to two hours on, so the player's battle falls today.
        int stageId = id(stage(matchId, "今日轮", now() - 60, now() + 2 * 3600));
        battle(matchId, stageId, 1, 10005, 10004, -1);

        // 10005 is the home side of the seeded battle, so it shows in their own list.
        login(10005);
        ScheduleMatchFragment all = ScheduleMatchFragment.newInstance();
        host(all);
        seek(all.getViewBinding().rcvList, m.get("title").getAsString());

        ScheduleDailyFragment mine = ScheduleDailyFragment.newInstance(ScheduleDailyFragment.CATEGORY_MINE);
        host(mine);
        seek(mine.getViewBinding().rcvList, m.get("title").getAsString());
        // The stage row is found by its ending, the stage name followed by its BO.
        seek(mine.getViewBinding().rcvList, "today's stage", t -> t.endsWith("今日轮 BO3"));
        // The opponent's nickname is shown beside the battle.
        assertTrue(texts(mine.getView()).contains(nickname(10004)));
    }

    @Test
    public void myCalendarThatFailsToLoadOffersARetry() {
        login(10005);
        // The session has expired on the server, so the month's calendar is refused.
        UserDataManager.setUserToken("expired");
        ScheduleDailyFragment mine = ScheduleDailyFragment.newInstance(ScheduleDailyFragment.CATEGORY_MINE);
        host(mine);
        // The refused request leaves the list showing its retry text instead of rows.
        waitForText(mine.getView(), "加载失败，点击重试");
        // Signed in again on a session that is refused too, pulling to refresh stops its spinner.
        login(10005);
        UserDataManager.setUserToken("expired");
        ImTestSupport.pullDown(mine.getViewBinding().refreshLayout);
        // The spinner starts at once on the pull and must stop when the refused request ends.
        assertTrue(mine.getViewBinding().refreshLayout.isRefreshing());
        TestUtil.waitFor("the refresh to stop", () -> !mine.getViewBinding().refreshLayout.isRefreshing());
    }

    @Test
    public void myCalendarRebuiltByTheSystemStillAsksAGuestToLogIn() {
        // With user data cleared, the viewer is a guest.
        UserDataManager.clearUserData();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ScheduleDailyFragment.newInstance(ScheduleDailyFragment.CATEGORY_MINE)).commitNow();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // fragment from saved state instead of the instance added above.
        host.recreate();
        ScheduleDailyFragment rebuilt = fragment(host.get(), ScheduleDailyFragment.class);
        assertEquals(View.VISIBLE, rebuilt.getViewBinding().panelNotLogin.getVisibility());
    }

    /**
     * setup brings the activity to resumed, and commitNow attaches the fragment synchronously, so
     * its view exists when this returns.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }
}
