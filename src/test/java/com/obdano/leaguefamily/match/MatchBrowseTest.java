/*
 * Checks the match list's filter popup, its paging, the keyword search and the favourites list,
 * all against matches one test seeds in the shared store. It also checks that a creator's
 * created-matches list survives a rebuilt screen. shownTitles reads the titles the list adapter
 * has loaded, including rows not yet scrolled into view.
 */
package com.obdano.leaguefamily.match;

import static com.obdano.leaguefamily.match.MatchTestSupport.DAY;
import static com.obdano.leaguefamily.match.MatchTestSupport.click;
import static com.obdano.leaguefamily.match.MatchTestSupport.clickRow;
import static com.obdano.leaguefamily.match.MatchTestSupport.id;
import static com.obdano.leaguefamily.match.MatchTestSupport.insert;
import static com.obdano.leaguefamily.match.MatchTestSupport.list;
import static com.obdano.leaguefamily.match.MatchTestSupport.seek;
import static com.obdano.leaguefamily.match.MatchTestSupport.store;
import static com.obdano.leaguefamily.match.MatchTestSupport.intent;
import static com.obdano.leaguefamily.match.MatchTestSupport.login;
import static com.obdano.leaguefamily.match.MatchTestSupport.match;
import static com.obdano.leaguefamily.match.MatchTestSupport.next;
import static com.obdano.leaguefamily.match.MatchTestSupport.now;
import static com.obdano.leaguefamily.match.MatchTestSupport.open;
import static com.obdano.leaguefamily.match.MatchTestSupport.texts;
import static com.obdano.leaguefamily.match.MatchTestSupport.unique;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.TestUtil;
import com.obdano.leaguefamily.mine.LikeMatchActivity;
import com.obdano.leaguefamily.net.ObdanoNetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 1: the match list with its status / host type / game filters and paging, the keyword
 * search and the favourites list.
 */
@RunWith(AppTestRunner.class)
public class MatchBrowseTest {

    @Test
    public void filterPageSearchAndFavourites() {
        login(10005);
        String tag = unique("翡翠杯");
        // One more finished 和平精英 match of a personal host than a page holds, long ago but after
        // any such match other tests made, so that this test's matches fill the first pages.
        long latest = now() - 400 * DAY;
        // Moves latest to one day past the newest start of any match that already fits the filter.
        // Example: if the newest such match started at now - 10 days, latest becomes now - 9 days.
        synchronized (store()) {
            for (JsonObject m : store().where("matches", x -> x.get("match_status").getAsString().equals("over")
                    && x.get("sponsor").getAsInt() == 1 && x.get("game_id").getAsInt() == 3)) {
                latest = Math.max(latest, m.get("start_time").getAsLong() + DAY);
            }
        }
        int first = 0;
        // Twenty-one matches, #0 to #20. #0 starts at latest and each next one starts a day
        // earlier, so #20 is the oldest and lands on the second page.
        for (int i = 0; i <= 20; i++) {
            JsonObject m = match(10001, tag + "#" + i, "over", 1);
            m.addProperty("game_id", 3);
            m.addProperty("start_time", latest - i * DAY);
            // All end after latest, so every seeded match keeps the same end time.
            m.addProperty("end_time", latest + 10 * DAY);
            int id = id(insert("matches", m));
            // #0's id is kept to favourite it and to check the intent its row opens.
            if (i == 0) {
                first = id;
            }
        }

        MatchListActivity list = open(MatchListActivity.class, intent(MatchListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rcv_list);
        // The user filters the list once it shows (an unfiltered page still in flight would
        // replace the filtered one).
        TestUtil.waitFor("the match list", () -> rows.getAdapter().getItemCount() > 0);
        list.findViewById(R.id.iv_filter).performClick();
        // The filter opens as a popup window, reached through the shadow application's latest
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View filter = popup.getContentView();
        // Picks a status, a host type and a game, then confirms to apply all three at once.
        click(filter, "比赛结束");
        click(filter, "个人办赛");
        click(filter, "和平精英");
        filter.findViewById(R.id.btn_confirm).performClick();

        waitForText(list, tag + "#0");
        assertTrue(texts(list).contains("比赛结束"));
        assertTrue(texts(list).contains("个人办赛"));
        // Titles that fail one of the filters are absent from the list.
        assertFalse(texts(list).contains("杭州王者荣耀城市赛（个人）"));
        assertFalse(texts(list).contains("王者荣耀春季赛（已结束）"));
        // At least 20 rows mean the first page has loaded, yet #20 is not among them.
        TestUtil.waitFor("the first page", () -> rows.getAdapter().getItemCount() >= 20);
        assertFalse(shownTitles(rows).contains(tag + "#20"));
        // Scrolling to the end loads the next page.
        rows.scrollBy(0, 100_000);
        TestUtil.waitFor("the second page", () -> shownTitles(rows).contains(tag + "#20"));

        MatchSearchActivity search = open(MatchSearchActivity.class, intent(MatchSearchActivity.class));
        // Search runs on the keyboard's search action, not on each typed character.
        search.getViewBinding().etSearchBar.setText(tag + "#7");
        search.getViewBinding().etSearchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(search, tag + "#7");
        // Searching for #7 doesn't bring #8.
        assertFalse(texts(search).contains(tag + "#8"));

        // A favourite made on the match's page shows in the favourites list, and opens the match.
        ObdanoNetworkManager.getClientApi().collectMatch(first).blockingFirst();
        LikeMatchActivity likes = open(LikeMatchActivity.class, intent(LikeMatchActivity.class));
        seek(list(likes.getWindow().getDecorView()), tag + "#0");
        clickRow(likes, tag + "#0");
        // The row's intent opens MatchDetailActivity with the favourited match's id.
        Intent detail = next(likes);
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getIntExtra(MatchDetailActivity.MATCH_ID, 0));
    }

    @Test
    public void createdMatchesStayTheListWhenTheScreenIsRebuilt() {
        login(10001);
        String title = unique("自建赛");
        insert("matches", match(10001, title, "signing", 1));
        // Built through a controller so that the same activity can be recreated below.
        ActivityController<CreatedMatchActivity> created =
                Robolectric.buildActivity(CreatedMatchActivity.class, intent(CreatedMatchActivity.class)).setup();
        seek(list(created.get().getWindow().getDecorView()), title);
        created.recreate();
        seek(list(created.get().getWindow().getDecorView()), title);
    }

    /** The titles of the rows loaded into the list so far (the user reaches them by scrolling). */
    private static java.util.List<String> shownTitles(RecyclerView rows) {
        // Reads the adapter's data source rather than the views, so rows not yet bound still
        // count.
        MatchItemAdapter adapter = (MatchItemAdapter) rows.getAdapter();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getDataSize(); i++) {
            titles.add(adapter.getFromDataSource(i).optString("title"));
        }
        return titles;
    }
}
