/*
 * Drives MainActivity's Home tab under Robolectric against the test server's data, and checks what
 * the feed shows and which screen each tap starts. The static helpers read the server's store
 * under its lock and rebuild the lists Home should show from the same rows, so the expectations
 * follow whatever rows other tests have added. RegionTest reuses hotTasks. Each test builds its
 * own controller, and tearDown takes it down and logs IM out, so no activity or IM session carries
 * into the next test.
 */
package com.obdano.leaguefamily.main;

import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.obdano.im.manager.IMCore;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.common.WebViewActivity;
import com.obdano.leaguefamily.im.IMConversationActivity;
import com.obdano.leaguefamily.match.MatchDetailActivity;
import com.obdano.leaguefamily.match.MatchListActivity;
import com.obdano.leaguefamily.net.URLFactory;
import com.obdano.leaguefamily.setting.ui.IdentityVerifyActivity;
import com.obdano.leaguefamily.task.PersonDetailsActivity;
import com.obdano.leaguefamily.task.verify.AgencyVerifyActivity;
import com.obdano.leaguefamily.task.verify.ExpertVerifyActivity;
import com.obdano.leaguefamily.task.work_info.WorkInfoActivity;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.Store;

/** Home (MainActivity's first tab): the region's feed and where each item and shortcut leads. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeFragmentTest {

    /**
     * Stays null if a test fails before building the activity, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the activity through the rest of its lifecycle so it does not stay resumed
            // while the next test builds another one.
            controller.pause().stop().destroy();
        }
        // IMCore is a process-wide singleton, so any IM login made during the test would otherwise
        // carry over to the next test.
        IMCore.getInstance().logout();
    }

    /** The region's open, paid tasks, newest first, as the stand-in holds them. */
    static List<JsonObject> hotTaskRows(int region) {
        Store store = AppTestRunner.server().store();
        // The lock is held for the whole query so the rows are read as one set. deepCopy hands
        // back rows that later store edits, such as the cert change in
        // homeItemsAndShortcutsOpenTheirScreens, cannot alter.
        synchronized (store) {
            // The comparator is b minus a on id, so it sorts descending: for ids 7 and 3 it gives
            // 3 - 7 = -4, which puts 7 first.
            return store.where("recruits", t -> t.get("status").getAsInt() == 0
                            && t.get("paid").getAsBoolean() && t.get("region_id").getAsInt() == region)
                    .stream()
                    .sorted((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt())
                    .map(JsonObject::deepCopy)
                    .collect(Collectors.toList());
        }
    }

    /** Their titles. */
    static List<String> hotTasks(int region) {
        // Keeps the order of hotTaskRows, so index 0 is the title of the task with the highest id.
        return hotTaskRows(region).stream().map(t -> t.get("title").getAsString()).collect(Collectors.toList());
    }

    /**
     * The matches Home lists, by the stand-in's rule: the ten published, open, not finished ones
     * that start last (other tests add matches, so the seeded ones need not be among them).
     */
    static List<JsonObject> homeMatchRows() {
        Store store = AppTestRunner.server().store();
        synchronized (store) {
            // A row with no "closed" field counts as open. Start times of 300, 200 and 100 sort to
            // 300 first, so get(0) is the match that starts last.
            return store.where("matches", m -> m.get("status").getAsInt() == 1
                            && !(m.has("closed") && m.get("closed").getAsBoolean())
                            && !"over".equals(m.get("match_status").getAsString()))
                    .stream()
                    .sorted((a, b) -> Long.compare(b.get("start_time").getAsLong(), a.get("start_time").getAsLong()))
                    .limit(10)
                    .map(JsonObject::deepCopy)
                    .collect(Collectors.toList());
        }
    }

    @Test
    public void homeShowsTheRegionsFeedAndPullRefreshReloadsIt() {
        // setup() runs create through resume, so Home begins loading before the next line runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View root = main.getWindow().getDecorView();
        // Read from RegionSelectHelper's current selection, which RegionTest puts back after each
        // of its tests.
        RegionSelectHelper.Region region = RegionSelectHelper.get().getCurrentRegion();
        List<String> tasks = hotTasks(region.getId());
        String newestMatch = homeMatchRows().get(0).get("title").getAsString();
        // the experts come in a request of their own
        waitFor("home feed", () -> visibleTexts(root).contains(tasks.get(0)) && visibleTexts(root).contains("李强"));

        List<String> texts = visibleTexts(root);
        assertEquals(region.getName(), ((TextView) main.findViewById(R.id.tv_selected_area)).getText().toString());
        // This needs at least two matching rows in the seed data, or subList(0, 2) throws.
        assertTrue(texts.containsAll(tasks.subList(0, 2)));
        // With exactly two rows this loop runs zero times.
        for (String more : tasks.subList(2, tasks.size())) {
            assertFalse("only two hot tasks", texts.contains(more));
        }
        assertTrue("experts", texts.contains("李强"));
        assertTrue("matches", texts.contains(newestMatch));

        // the banner (loaded on its own) opens its page
        waitFor("the banner", () -> main.findViewById(R.id.section_recommend_activity).getVisibility() == View.VISIBLE);
        // The banner section becomes visible only once its own load has answered, so the click
        // waits for the line above.
        main.findViewById(R.id.fi_activity).performClick();
        Intent banner = CoreUi.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("夏季联赛火热报名中", banner.getStringExtra("title"));
        // Built from the server's base URL, so the check holds wherever the test server is bound.
        assertEquals(AppTestRunner.server().baseUrl() + "h5/activity/1", banner.getStringExtra("url"));

        PullRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // After the pull the layout must report refreshing at once and then stop once the reload
        // has answered; the final check shows the feed came back.
        CoreUi.pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        waitFor("reloaded", () -> !refresh.isRefreshing());
        assertTrue(visibleTexts(root).contains(tasks.get(0)));
    }

    @Test
    public void homeItemsAndShortcutsOpenTheirScreens() {
        // The sign-up comes first so Home opens signed in; the user's uid is kept to mark the
        // account verified later.
        JsonObject user = toJson(CoreUi.signUp("13900000621"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View root = main.getWindow().getDecorView();
        JsonObject match = homeMatchRows().get(0);
        String matchTitle = match.get("title").getAsString();
        waitFor("home feed", () -> visibleTexts(root).contains(matchTitle) && visibleTexts(root).contains("李强"));

        // Each opened call consumes the next started intent, so every click must be followed by
        // its own check, in this order.
        CoreUi.clickListItem(root, "李强");
        assertEquals(1, opened(main, PersonDetailsActivity.class).getIntExtra("appliedId", 0));
        // Taken from the same query Home uses, so its id should match the first hot-task row.
        JsonObject task = hotTaskRows(RegionSelectHelper.get().getCurrentRegion().getId()).get(0);
        CoreUi.clickListItem(root, task.get("title").getAsString());
        assertEquals(task.get("id").getAsInt(), opened(main, WorkInfoActivity.class).getIntExtra("taskId", 0));
        CoreUi.clickListItem(root, matchTitle);
        assertEquals(match.get("id").getAsInt(), opened(main, MatchDetailActivity.class).getIntExtra("matchId", 0));

        main.findViewById(R.id.iv_message).performClick();
        opened(main, IMConversationActivity.class);
        CoreUi.clickText(root, "办赛");
        Intent hold = opened(main, WebViewActivity.class);
        // getBooleanExtra defaults to true here, so a false result shows the extra was set to
        // false, not merely left out.
        assertEquals(URLFactory.getMatchCreatePage(), hold.getStringExtra("url"));
        assertFalse(hold.getBooleanExtra("showNavigation", true));
        assertFalse(hold.getBooleanExtra("pullRefreshEnabled", true));
        CoreUi.clickText(root, "参赛");
        opened(main, MatchListActivity.class);
        CoreUi.clickText(root, "机构入驻");
        opened(main, AgencyVerifyActivity.class);
        main.findViewById(R.id.tv_record_more).performClick();
        opened(main, MatchListActivity.class);

        // expert join: a user without real-name verification is sent to verify first
        CoreUi.clickText(root, "专家入驻");
        // A freshly signed-up account has no cert, so the expert shortcut shows the verify prompt
        // instead of opening a screen.
        waitFor("verify prompt", () -> CoreUi.dialogShows("为保障你的权益，请先完成实名认证"));
        CoreUi.clickText(CoreUi.dialogView(), "立即实名认证");
        opened(main, IdentityVerifyActivity.class);
        Store store = AppTestRunner.server().store();
        synchronized (store) {
            // Marks this uid as verified in the store under its lock; the next tap on the expert
            // shortcut is expected to go straight to ExpertVerifyActivity.
            store.get("users", user.get("uid").getAsInt()).addProperty("cert", true);
        }
        CoreUi.clickText(root, "专家入驻");
        // waitForStarted is used, not nextStarted, because this start comes only after the prompt
        // check answers.
        assertEquals(ExpertVerifyActivity.class.getName(), CoreUi.waitForStarted(main).getComponent().getClassName());

        // the "more" links lead to the Task tab's pages: experts, then tasks
        main.findViewById(R.id.tv_expert_more).performClick();
        // idleFor moves the looper clock two seconds ahead, so delayed posts from the tab switch
        // and the pager move also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // "Schedule" is the Task tab's fragment tag; the same instance is checked again after the
        // second link.
        Fragment taskTab = main.getSupportFragmentManager().findFragmentByTag("Schedule");
        assertTrue(taskTab.isVisible());
        ViewPager2 pages = taskTab.getView().findViewById(R.id.view_pager);
        assertEquals(1, pages.getCurrentItem());
        // Back from another tab returns to Home, as MainActivityTest checks, which puts
        // tv_hot_more on screen again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_hot_more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(taskTab.isVisible());
        assertEquals(0, pages.getCurrentItem());
    }

    /**
     * A null intent is compared as null, so a missing start fails with the expected class name
     * instead of a NullPointerException.
     */
    private static Intent opened(Activity activity, Class<? extends Activity> screen) {
        Intent next = CoreUi.nextStarted(activity);
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /**
     * Converts by serialising and re-parsing, so the org.json object from signUp can be read with
     * Gson.
     */
    private static JsonObject toJson(org.json.JSONObject o) {
        return com.google.gson.JsonParser.parseString(o.toString()).getAsJsonObject();
    }
}
