/*
 * Robolectric tests of the organizer's review of registrations and of a refused registrant
 * resubmitting. Each test inserts a match and its registrations straight into the store and logs
 * in as organizer 10001. It opens the match detail through openDetail, which waits for the tab
 * pager, and drives the review screens, then checks the stored registration or team objects. The
 * first test switches to the registrant partway, so the refusal must be stored before the
 * registrant's page opens. team builds and stores a team for this file and TeamTest.
 */
package com.obdano.leaguefamily.match;

import static com.obdano.leaguefamily.match.MatchTestSupport.click;
import static com.obdano.leaguefamily.match.MatchTestSupport.clickRow;
import static com.obdano.leaguefamily.match.MatchTestSupport.confirm;
import static com.obdano.leaguefamily.match.MatchTestSupport.dialogView;
import static com.obdano.leaguefamily.match.MatchTestSupport.field;
import static com.obdano.leaguefamily.match.MatchTestSupport.fill;
import static com.obdano.leaguefamily.match.MatchTestSupport.fragment;
import static com.obdano.leaguefamily.match.MatchTestSupport.id;
import static com.obdano.leaguefamily.match.MatchTestSupport.insert;
import static com.obdano.leaguefamily.match.MatchTestSupport.intent;
import static com.obdano.leaguefamily.match.MatchTestSupport.login;
import static com.obdano.leaguefamily.match.MatchTestSupport.match;
import static com.obdano.leaguefamily.match.MatchTestSupport.next;
import static com.obdano.leaguefamily.match.MatchTestSupport.nickname;
import static com.obdano.leaguefamily.match.MatchTestSupport.open;
import static com.obdano.leaguefamily.match.MatchTestSupport.registration;
import static com.obdano.leaguefamily.match.MatchTestSupport.set;
import static com.obdano.leaguefamily.match.MatchTestSupport.store;
import static com.obdano.leaguefamily.match.MatchTestSupport.texts;
import static com.obdano.leaguefamily.match.MatchTestSupport.type;
import static com.obdano.leaguefamily.match.MatchTestSupport.unique;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForText;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 4: the organizer reviews personal and team registrations from the match's review tab; a
 * refusal reaches the registrant, who mends the form and resubmits it.
 */
@RunWith(AppTestRunner.class)
public class ReviewTest {

    @Test
    public void refusePersonPassTeamAndRegistrantResubmits() {
        int personal = id(insert("matches", match(10001, unique("审核个人赛"), "signing", 1)));
        // The registration starts at status 2, the value RegisterTest expects while a registration
        // waits for review.
        JsonObject reg = registration(personal, 10004, 0, 2);

        login(10001);
        MatchDetailActivity detail = openDetail(personal);
        waitForText(detail, "待审核");
        // Tapping the entrant on the review tab must start the person review with that entrant's
        // uid.
        clickRow(detail, nickname(10004));
        Intent review = next(detail);
        assertEquals(10004, review.getIntExtra(RegisterReviewPersonActivity.UID, 0));
        RegisterReviewPersonActivity person = open(RegisterReviewPersonActivity.class, review);
        // The review waits until the registrant's QQ value has loaded.
        waitForText(person, "qq10004");
        person.getViewBinding().btnReview.performClick();
        // A refusal without a reason must be rejected with a toast, and it is submitted only after
        // the reason is filled in.
        click(dialogView(), "不通过");
        click(dialogView(), "确定");
        waitForToast("必须填写审核不通过理由");
        fill(dialogView(), "请填写不通过的原因", "学校信息有误");
        click(dialogView(), "确定");
        waitForToast("提交成功");
        // The review page reloads and pops up the reason it now holds.
        waitForText(dialogView(), "学校信息有误");
        click(dialogView(), "我知道啦");
        // The refusal must set status 0 and store the reason as tips.
        synchronized (store()) {
            assertEquals(0, reg.get("status").getAsInt());
            assertEquals("学校信息有误", reg.get("tips").getAsString());
        }
        // The review tab follows the change.
        waitForText(detail, "审核不通过");

        // The registrant is shown why, mends the form and sends it for review again.
        login(10004);
        // As the registrant, the detail page pops up the stored reason as soon as it opens.
        RegisterDetailActivity own = open(RegisterDetailActivity.class,
                intent(RegisterDetailActivity.class).putExtra(RegisterDetailActivity.MATCH_ID, personal));
        waitForText(dialogView(), "学校信息有误");
        click(dialogView(), "我知道啦");
        assertTrue(texts(own).contains("报名失败,点击查看原因"));
        // The school is edited and saved into the registration's values before the form is
        // resubmitted.
        click(own, "编辑");
        type(own.getWindow().getDecorView(), "学校", "浙江大学");
        click(own, "保存");
        waitForToast("修改成功");
        synchronized (store()) {
            assertEquals("浙江大学", reg.getAsJsonObject("values").get("school").getAsString());
        }
        // Resubmitting with confirmation must bring the status back to 2, shown as 审核中.
        own.getViewBinding().btnResubmit.performClick();
        confirm();
        waitForToast("已重新提交审核");
        waitForText(own, "审核中");
        assertEquals(2, field(reg, "status").getAsInt());

        // A team's registration is reviewed on the team's page.
        int teamMatch = id(insert("matches", match(10001, unique("审核战队赛"), "signing", 2)));
        String teamName = unique("苍穹");
        JsonObject team = team(teamMatch, 10002, teamName, 2);
        registration(teamMatch, 10002, id(team), 2);
        registration(teamMatch, 10003, id(team), 2);
        login(10001);
        detail = openDetail(teamMatch);
        clickRow(detail, teamName);
        RegisterReviewTeamActivity teamReview = open(RegisterReviewTeamActivity.class, next(detail));
        waitForText(teamReview, nickname(10003));
        // Confirming without choosing 不通过 passes the team, so its status goes from 2 to 1 and the
        // page shows 报名成功.
        teamReview.getViewBinding().btnReview.performClick();
        click(dialogView(), "确定");
        waitForToast("提交成功");
        waitForText(teamReview, "报名成功");
        assertEquals(1, field(team, "status").getAsInt());
    }

    @Test
    public void aFullReviewListScrolledToItsEndShowsEachEntrantOnce() {
        int matchId = id(insert("matches", match(10001, unique("满员赛"), "signing", 1)));
        JsonObject last = null;
        // The 20 registrations cycle through users 10002 to 10005, five each, so the last one, at
        // i = 19, belongs to 10005.
        for (int i = 0; i < 20; i++) {
            last = registration(matchId, 10002 + i % 4, 0, 2);
        }
        login(10001);
        PlayerReviewFragment review = fragment(openDetail(matchId), PlayerReviewFragment.class);
        RecyclerView rows = review.getViewBinding().rcvList;
        TestUtil.waitFor("a full page of entrants", () -> rows.getAdapter().getItemCount() == 20);
        set(last, "status", 1);
        // The scroll load fetches the list again: it shows the change once, not a second copy.
        rows.scrollBy(0, 100_000);
        waitForText(review.requireView(), "报名详情");
        // A count of 20 after the reload shows that the rows were replaced; appending them would
        // give 40.
        assertEquals(20, rows.getAdapter().getItemCount());
    }

    /**
     * This opens the match detail and waits until its pager has an adapter, so that row clicks and
     * fragment lookups find the tab content.
     */
    static MatchDetailActivity openDetail(int matchId) {
        MatchDetailActivity detail = open(MatchDetailActivity.class,
                intent(MatchDetailActivity.class).putExtra(MatchDetailActivity.MATCH_ID, matchId));
        TestUtil.waitFor("the match's tabs", () -> detail.getViewBinding().vpContainer.getAdapter() != null);
        return detail;
    }

    /**
     * This builds a team with an empty logo and tips and an upper-cased unique T code, and returns
     * what insert returns so that callers can take its id.
     */
    static JsonObject team(int matchId, int leader, String name, int status) {
        JsonObject values = new JsonObject();
        values.addProperty("team_name", name);
        values.addProperty("team_logo", "");
        JsonObject team = new JsonObject();
        team.addProperty("match_id", matchId);
        team.addProperty("leader_uid", leader);
        team.addProperty("tcode", unique("T").toUpperCase());
        team.addProperty("status", status);
        team.addProperty("tips", "");
        team.add("values", values);
        return insert("teams", team);
    }
}
