/*
 * Robolectric tests of the organizer's prepay and award payout screens, and of the award and
 * entrant lists a player sees. Each test inserts its own match rows into the store with unique
 * titles and logs a user in. It then opens activities from explicit or URL-scheme intents, drives
 * their views, and checks the JSON objects it seeded for the changes the screens made.
 * finishedAgencyMatch and rank build the award structure those screens read, and orderOf searches
 * the store for the order the prepay dialog creates. assertPersonalPage checks the intent that a
 * tapped nickname starts.
 */
package com.obdano.leaguefamily.match;

import static com.obdano.leaguefamily.match.MatchTestSupport.DAY;
import static com.obdano.leaguefamily.match.MatchTestSupport.click;
import static com.obdano.leaguefamily.match.MatchTestSupport.confirm;
import static com.obdano.leaguefamily.match.MatchTestSupport.dialog;
import static com.obdano.leaguefamily.match.MatchTestSupport.dialogView;
import static com.obdano.leaguefamily.match.MatchTestSupport.field;
import static com.obdano.leaguefamily.match.MatchTestSupport.list;
import static com.obdano.leaguefamily.match.MatchTestSupport.seek;
import static com.obdano.leaguefamily.match.MatchTestSupport.id;
import static com.obdano.leaguefamily.match.MatchTestSupport.insert;
import static com.obdano.leaguefamily.match.MatchTestSupport.intent;
import static com.obdano.leaguefamily.match.MatchTestSupport.login;
import static com.obdano.leaguefamily.match.MatchTestSupport.match;
import static com.obdano.leaguefamily.match.MatchTestSupport.next;
import static com.obdano.leaguefamily.match.MatchTestSupport.nickname;
import static com.obdano.leaguefamily.match.MatchTestSupport.now;
import static com.obdano.leaguefamily.match.MatchTestSupport.open;
import static com.obdano.leaguefamily.match.MatchTestSupport.registration;
import static com.obdano.leaguefamily.match.MatchTestSupport.row;
import static com.obdano.leaguefamily.match.MatchTestSupport.store;
import static com.obdano.leaguefamily.match.MatchTestSupport.texts;
import static com.obdano.leaguefamily.match.MatchTestSupport.unique;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.TestUtil;
import com.obdano.leaguefamily.match.award_record.AwardRecordActivity;
import com.obdano.leaguefamily.match.prepay_record.PrepayRecordActivity;
import com.obdano.leaguefamily.match.prepay_record.award_list.AwardListActivity;
import com.obdano.leaguefamily.mine.PersonalPageActivity;
import com.teltaria.framework.componentize.AppSchemes;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 6: the prepay of an agency-hosted match (no payment service answers here, so it stays
 * unpaid), my created matches, prepay records, the award payout list and its confirmation, my
 * award records, the public award list and the entrants list.
 */
@RunWith(AppTestRunner.class)
public class PayAwardTest {

    @Test
    public void prepayStaysUnpaidThenPrepayRecordsAndAwardConfirmation() {
        // User 10001 is the organizer named by both the fresh match and finishedAgencyMatch, so
        // both matches belong to the signed-in user.
        login(10001);
        // A new agency match waiting for its prepay, and a finished one whose awards wait for the
        // organizer's confirmation.
        JsonObject fresh = match(10001, unique("预缴杯"), "ready", 1);
        fresh.addProperty("sponsor", 2);
        // The bonus and the rate fix the prepay the dialog must show: 1000 + 1000 × 0.05 =
        // 1050.00, the figure the wait below looks for.
        fresh.addProperty("total_bonus", "1000");
        fresh.addProperty("service_rate", 0.05);
        // The match starts 60 days and ends 90 days from now, so it has not begun when the prepay
        // is made.
        fresh.addProperty("start_time", now() + 60 * DAY);
        fresh.addProperty("end_time", now() + 90 * DAY);
        int freshId = id(insert("matches", fresh));
        // The champion 10002 has payout status 0 and the runner-up 10003 has status 3, the status
        // for which rank stores a failure reason.
        JsonObject over = finishedAgencyMatch(unique("发奖杯"), 10002, 0, 10003, 3);
        // pay_status starts at 2; the award confirmation below must move it to 3.
        over.addProperty("pay_status", 2);
        insert("matches", over);

        // The fresh match's row is brought into the created-matches list before the prepay link is
        // handled against this activity.
        CreatedMatchActivity created = open(CreatedMatchActivity.class, intent(CreatedMatchActivity.class));
        seek(list(created.getWindow().getDecorView()), field(fresh, "title").getAsString());
        // The prepay dialog is opened through the URL scheme with the fresh match's id, and its
        // content view is read back with dialogView.
        AppSchemes.handleUrlScheme(created, "ldleague://event/prepay?id=" + freshId);
        View prepay = dialogView();
        // The wait passes only once 1050.00 appears among the dialog's texts, so a different bonus
        // or rate would make it time out.
        TestUtil.waitFor("the prepay amounts", () -> texts(prepay).stream().anyMatch(t -> t.contains("最终需缴金额：1050.00")));
        // Choosing the WeChat option gives the created order the method "wechat", which is what
        // orderOf matches on.
        prepay.findViewById(R.id.crb_wxpay).performClick();
        click(prepay, "支付");
        // The order's presence shows the payment request reached the store, even though no payment
        // completes.
        TestUtil.waitFor("the order", () -> orderOf(freshId) != null);
        // WeChat is not installed, so nothing is paid and the host stays.
        assertNull(field(fresh, "pay_status"));
        assertFalse(created.isFinishing());
        assertNull(shadowOf(created).getNextStartedActivity());
        // The dialog is captured before it is cancelled so that its showing state can still be
        // checked afterwards.
        Dialog prepayDialog = dialog();
        click(prepay, "取消");
        // Cancelling asks for confirmation, and once it is confirmed the dialog must be dismissed.
        confirm();
        assertFalse(prepayDialog.isShowing());

        // The prepay record list must show the finished match but not the fresh one, which stays
        // unpaid.
        created.getViewBinding().tvPrepayRecord.performClick();
        PrepayRecordActivity records = open(PrepayRecordActivity.class, next(created));
        waitForText(records, field(over, "title").getAsString());
        assertFalse(texts(records).contains(field(fresh, "title").getAsString()));
        // This opens the payout list for the finished match, which must list both outcomes: one
        // rank has status 0 and the other has status 3.
        click(records, "确认奖金发放");
        Intent awards = next(records);
        AwardListActivity payout = open(AwardListActivity.class, awards);
        waitForText(payout, nickname(10002));
        assertTrue(texts(payout).contains("打款成功"));
        assertTrue(texts(payout).contains("打款失败"));
        // Confirming the payout must hide the confirm button and raise the stored pay_status from
        // 2 to 3.
        click(payout, "确认发放");
        confirm();
        TestUtil.waitFor("the confirm button to go", () -> payout.getViewBinding().btnConfirmAward.getVisibility() == View.GONE);
        assertEquals(3, field(over, "pay_status").getAsInt());

        // Once confirmed, the record reads as waiting, and its payout list offers no confirmation.
        records = open(PrepayRecordActivity.class, intent(PrepayRecordActivity.class));
        // The record row now reads as waiting for the operator, and tapping it opens the same
        // payout list.
        click(records, "等待运营方发放奖金");
        AwardListActivity waiting = open(AwardListActivity.class, next(records));
        waitForText(waiting, nickname(10002));
        // With pay_status already at 3, the confirm button stays hidden.
        assertEquals(View.GONE, waiting.getViewBinding().btnConfirmAward.getVisibility());
    }

    @Test
    public void myAwardRecordsPublicAwardListAndEntrants() {
        String title = unique("获奖杯");
        // The champion 10004 has status 0 and the runner-up 10005 has status 3, whose failure
        // reason is the bank-card name text set by rank.
        JsonObject over = finishedAgencyMatch(title, 10004, 0, 10005, 3);
        int matchId = id(insert("matches", over));
        registration(matchId, 10004, 0, 1);
        registration(matchId, 10005, 0, 1);

        // The test logs in as the runner-up so that the award record row shows the failure and its
        // reason link.
        login(10005);
        AwardRecordActivity records = open(AwardRecordActivity.class, intent(AwardRecordActivity.class));
        seek(records.getViewBinding().rvAwardRecord, title);
        View row = row(records.getWindow().getDecorView(), title);
        assertTrue(texts(row).contains("打款失败"));
        // The reason dialog must show the exact reason rank stored for status 3.
        click(row, "查看原因");
        waitForText(dialogView(), "银行卡户名不一致");
        click(dialogView(), "我知道啦");
        // The info icon opens a dialog explaining the award records.
        records.getViewBinding().ivInfo.performClick();
        waitForText(dialogView(), "获奖记录说明");

        // The award list is opened by URL scheme with this match's id and the match type 1 it was
        // created with; the started intent is taken from the records activity.
        AppSchemes.handleUrlScheme(records, "ldleague://openEventRewards?id=" + matchId
                + "&match_rule=0&sponsor=2&match_type=1");
        MatchAwardActivity awards = open(MatchAwardActivity.class, next(records));
        waitForText(awards, "冠军");
        assertTrue(texts(awards).contains("亚军"));
        // Tapping a winner's nickname must open that user's personal page.
        click(awards, nickname(10004));
        assertPersonalPage(awards, 10004);

        // The entrants list is opened by URL scheme, and its assertions include 10001 and 10006,
        // users this test does not register.
        AppSchemes.handleUrlScheme(records, "ldleague://openContestants?id=" + matchId + "&type=1");
        PlayerListActivity players = open(PlayerListActivity.class, next(records));
        waitForText(players, nickname(10005));
        assertTrue(texts(players).contains(nickname(10001)));
        assertTrue(texts(players).contains(nickname(10006)));
        click(players, nickname(10005));
        assertPersonalPage(players, 10005);
    }

    @Test
    public void awardListScrolledToItsEndShowsEachRankOnce() {
        // Both top ranks have status 0, and the loop appends 18 ranks, 第3名 to 第20名, for 10003,
        // giving 20 rows in all.
        JsonObject m = finishedAgencyMatch(unique("满榜杯"), 10004, 0, 10005, 0);
        JsonArray ranks = m.getAsJsonObject("awards").getAsJsonArray("rank");
        for (int i = 3; i <= 20; i++) {
            ranks.add(rank("第" + i + "名", "1", 10003, 0));
        }
        int matchId = id(insert("matches", m));
        login(10005);
        MatchAwardActivity awards = open(MatchAwardActivity.class, intent(MatchAwardActivity.class)
                .putExtra(MatchAwardActivity.MATCH_ID, matchId).putExtra(MatchAwardActivity.MATCH_TYPE, 1));
        RecyclerView rows = awards.getViewBinding().rcvList;
        // All 20 ranks must be in the adapter before the data is changed, or the reload below
        // could not be told apart from the first load.
        TestUtil.waitFor("a full page of ranks", () -> rows.getAdapter().getItemCount() == 20);
        // The 20th rank is renamed while holding the store's lock, the same lock orderOf takes
        // when it reads.
        synchronized (store()) {
            ranks.get(19).getAsJsonObject().addProperty("name", "末名");
        }
        // The scroll load fetches the list again: it shows the change once, not a second copy.
        rows.scrollBy(0, 100_000);
        waitForText(awards, "末名");
        // A count of 20 after the reload shows that the rows were replaced; appending them would
        // give 40.
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    /**
     * This takes the activity the tap started and checks that it is the personal page. The uid is
     * only looked for as text anywhere in the extras, so 10004 passes if any extra contains it.
     */
    private static void assertPersonalPage(Activity from, int uid) {
        Intent page = next(from);
        assertEquals(PersonalPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains(String.valueOf(uid)));
    }

    /** A finished agency match of 10001 whose champion and runner-up have these payout states. */
    private static JsonObject finishedAgencyMatch(String title, int champion, int championStatus,
                                                  int second, int secondStatus) {
        JsonObject m = match(10001, title, "over", 1);
        m.addProperty("sponsor", 2);
        m.addProperty("service_rate", 0.05);
        // The match started 40 days ago and ended 20 days ago, so its times agree with its "over"
        // state.
        m.addProperty("start_time", now() - 40 * DAY);
        m.addProperty("end_time", now() - 20 * DAY);
        JsonObject awards = new JsonObject();
        // Of a total of 100, 80 is effective, and the two ranks pay out 50 + 30 = 80.
        awards.addProperty("effective", "80");
        awards.addProperty("total", "100");
        JsonArray ranks = new JsonArray();
        ranks.add(rank("冠军", "50", champion, championStatus));
        ranks.add(rank("亚军", "30", second, secondStatus));
        awards.add("rank", ranks);
        m.add("awards", awards);
        return m;
    }

    /**
     * This builds one named rank with a value and a single winner carrying a payout status.
     */
    private static JsonObject rank(String name, String value, int uid, int status) {
        JsonObject user = new JsonObject();
        user.addProperty("id", uid);
        user.addProperty("status", status);
        // Only status 3 gets the bank-card name reason; every other status gets an empty reason.
        user.addProperty("reason", status == 3 ? "银行卡户名不一致" : "");
        JsonArray users = new JsonArray();
        users.add(user);
        JsonObject rank = new JsonObject();
        rank.addProperty("name", name);
        rank.addProperty("value", value);
        rank.add("users", users);
        return rank;
    }

    /**
     * This returns the first "match" order for this match paid by WeChat, reading under the
     * store's lock; the prepay test polls it until it is non-null.
     */
    private static JsonObject orderOf(int matchId) {
        synchronized (store()) {
            return store().first("orders", o -> "match".equals(o.get("kind").getAsString())
                    && o.get("object_id").getAsInt() == matchId && "wechat".equals(o.get("method").getAsString()));
        }
    }
}
