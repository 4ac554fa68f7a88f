/*
 * Walks one match page through four users and checks the tab titles each role gets: a visitor,
 * registered player 10003, 10006 who gets the arbitration tab, and organizer 10001. Along the way
 * it checks favouriting, the registration intent, the PAGE extra that opens the schedule tab, and
 * closing the match. A second test recreates the page and checks that every restored and rebuilt
 * page loads without error. openDetail waits until the tabs exist, and tabs reads their titles in
 * order.
 */
package com.obdano.leaguefamily.match;

import static com.obdano.leaguefamily.match.MatchTestSupport.click;
import static com.obdano.leaguefamily.match.MatchTestSupport.confirm;
import static com.obdano.leaguefamily.match.MatchTestSupport.field;
import static com.obdano.leaguefamily.match.MatchTestSupport.id;
import static com.obdano.leaguefamily.match.MatchTestSupport.insert;
import static com.obdano.leaguefamily.match.MatchTestSupport.intent;
import static com.obdano.leaguefamily.match.MatchTestSupport.login;
import static com.obdano.leaguefamily.match.MatchTestSupport.match;
import static com.obdano.leaguefamily.match.MatchTestSupport.next;
import static com.obdano.leaguefamily.match.MatchTestSupport.nickname;
import static com.obdano.leaguefamily.match.MatchTestSupport.open;
import static com.obdano.leaguefamily.match.MatchTestSupport.registration;
import static com.obdano.leaguefamily.match.MatchTestSupport.texts;
import static com.obdano.leaguefamily.match.MatchTestSupport.unique;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForText;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 2: a match's page shows the tabs of the viewer's role; a visitor favourites the match and is
 * offered registration; the organizer closes it.
 */
@RunWith(AppTestRunner.class)
public class MatchDetailTest {

    @Test
    public void tabsByRoleFavouriteAndClose() {
        String title = unique("角色赛");
        JsonObject m = insert("matches", match(10001, title, "signing", 1));
        int matchId = id(m);
        // Registering 10003 is what gives that user the extra battle tab below.
        registration(matchId, 10003, 0, 1);

        // 10005 is neither registered, organizer nor judge, so they see the visitor's view.
        login(10005);
        MatchDetailActivity visitor = openDetail(matchId);
        assertEquals(Arrays.asList("赛程", "积分榜"), tabs(visitor));
        assertTrue(texts(visitor).contains("报名"));
        assertFalse(texts(visitor).contains("关闭赛事"));
        click(visitor, "收藏");
        waitForToast("已收藏");
        // The button's label changes to the favourited text once the server has answered.
        waitForText(visitor, "已收藏");
        click(visitor, "报名");
        Intent register = next(visitor);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Registering opens RegisterActivity with this match's id rather than acting on the spot.
        assertEquals(matchId, register.getIntExtra(RegisterActivity.MATCH_ID, 0));
        // The favourite is kept by the server.
        waitForText(openDetail(matchId), "已收藏");

        login(10003);
        assertEquals(Arrays.asList("赛程", "我的对阵", "积分榜"), tabs(openDetail(matchId)));

        login(10006);
        assertEquals(Arrays.asList("赛程", "仲裁", "积分榜"), tabs(openDetail(matchId)));

        login(10001);
        MatchDetailActivity organizer = openDetail(matchId);
        // The organizer's first tab is registration review, and the page opens on it.
        assertEquals(Arrays.asList("报名审核", "赛程", "积分榜"), tabs(organizer));
        assertEquals(0, organizer.getViewBinding().vpContainer.getCurrentItem());
        // Opened for its bracket (a calendar's "show all"), the page starts on the schedule tab.
        MatchDetailActivity bracket = open(MatchDetailActivity.class, intent(MatchDetailActivity.class)
                .putExtra(MatchDetailActivity.MATCH_ID, matchId).putExtra(MatchDetailActivity.PAGE, MatchDetailActivity.PAGE_AGAINST));
        // In the organizer's tab list, index 1 is the schedule tab.
        TestUtil.waitFor("the bracket tab", () -> bracket.getViewBinding().vpContainer.getCurrentItem() == 1);
        assertFalse(texts(organizer).contains("报名"));
        click(organizer, "关闭赛事");
        confirm();
        waitForToast("赛事已关闭");
        // Closing finishes the page and sets closed on the match's row.
        assertTrue(organizer.isFinishing());
        assertTrue(field(m, "closed").getAsBoolean());
    }

    @Test
    public void pagesTheSystemRebuildsShowTheSameMatch() {
        int matchId = id(insert("matches", match(10001, unique("重建赛"), "signing", 1)));
        registration(matchId, 10004, 0, 2);
        login(10001);
        ActivityController<MatchDetailActivity> detail = Robolectric.buildActivity(MatchDetailActivity.class,
                intent(MatchDetailActivity.class).putExtra(MatchDetailActivity.MATCH_ID, matchId)).setup();
        // Waiting for 10004's nickname lets the first load finish before the rebuild.
        waitForText(detail.get(), nickname(10004));
        detail.recreate();
        // The pages the screen had added come back with it, beside the ones it builds anew.
        List<Fragment> pages = detail.get().getSupportFragmentManager().getFragments();
        // Waits until no page still shows its loading text, then checks that none shows the
        // failure text.
        TestUtil.waitFor("every page to load", () -> pages.stream().noneMatch(
                page -> texts(page.requireView()).contains("正在加载...")));
        for (Fragment page : pages) {
            List<String> shown = texts(page.requireView());
            assertFalse(page + " " + shown, shown.contains("加载失败，点击重试"));
            // The review page must show the count line for the single registration.
            assertTrue(page + " " + shown, !(page instanceof PlayerReviewFragment) || shown.contains("报名人数：1/∞"));
        }
    }

    /**
     * The tabs exist only once the pager has an adapter, so callers can read them right after this
     * returns.
     */
    private static MatchDetailActivity openDetail(int matchId) {
        Intent intent = intent(MatchDetailActivity.class).putExtra(MatchDetailActivity.MATCH_ID, matchId);
        MatchDetailActivity detail = open(MatchDetailActivity.class, intent);
        TestUtil.waitFor("the match's tabs", () -> detail.getViewBinding().vpContainer.getAdapter() != null);
        return detail;
    }

    /**
     * Collects each page title in pager order. String.valueOf turns a null title into "null".
     */
    private static List<String> tabs(MatchDetailActivity detail) {
        PagerAdapter adapter = detail.getViewBinding().vpContainer.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return titles;
    }
}
