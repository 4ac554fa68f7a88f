/*
 * Robolectric tests of registering for a personal match and a team match through RegisterActivity,
 * and of what follows. Each test inserts its own match with a unique title and logs in as each
 * user in turn. It then fills and submits forms, follows the intents each screen starts, and
 * checks the stored registrations and teams through registrationOf and teamOf, which read under
 * the store's lock. The team test depends on its order: the leader's team must exist before its T
 * code can be read and entered by the player, and the leader's removals come last.
 */
package com.obdano.leaguefamily.match;

import static com.obdano.leaguefamily.match.MatchTestSupport.click;
import static com.obdano.leaguefamily.match.MatchTestSupport.clickRow;
import static com.obdano.leaguefamily.match.MatchTestSupport.confirm;
import static com.obdano.leaguefamily.match.MatchTestSupport.decline;
import static com.obdano.leaguefamily.match.MatchTestSupport.dialogView;
import static com.obdano.leaguefamily.match.MatchTestSupport.field;
import static com.obdano.leaguefamily.match.MatchTestSupport.id;
import static com.obdano.leaguefamily.match.MatchTestSupport.insert;
import static com.obdano.leaguefamily.match.MatchTestSupport.intent;
import static com.obdano.leaguefamily.match.MatchTestSupport.login;
import static com.obdano.leaguefamily.match.MatchTestSupport.match;
import static com.obdano.leaguefamily.match.MatchTestSupport.next;
import static com.obdano.leaguefamily.match.MatchTestSupport.nickname;
import static com.obdano.leaguefamily.match.MatchTestSupport.open;
import static com.obdano.leaguefamily.match.MatchTestSupport.pickPicture;
import static com.obdano.leaguefamily.match.MatchTestSupport.seek;
import static com.obdano.leaguefamily.match.MatchTestSupport.store;
import static com.obdano.leaguefamily.match.MatchTestSupport.texts;
import static com.obdano.leaguefamily.match.MatchTestSupport.type;
import static com.obdano.leaguefamily.match.MatchTestSupport.unique;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForText;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 3: registering for a personal match and for a team match (a new team gets a T code, a
 * player joins it by the code), the registration result, my registrations, and what the
 * registrant and the team leader do with them afterwards.
 */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    @Test
    public void personalRegistrationResultListAndCancel() {
        // The match is created in the signing state with type 1 here; the team test uses type 2.
        String title = unique("个人报名赛");
        int matchId = id(insert("matches", match(10001, title, "signing", 1)));
        login(10004);

        // Without a T code the form makes a new registration, and it is ready once its 个人信息
        // section shows.
        RegisterActivity form = open(RegisterActivity.class, registerIntent(matchId, null));
        waitForText(form, "个人信息");
        type(form.getWindow().getDecorView(), "QQ", "40004");
        type(form.getWindow().getDecorView(), "微信", "wx40004");
        type(form.getWindow().getDecorView(), "学校", "南京大学");
        form.getViewBinding().btnSubmit.performClick();
        decline(); // 不同步并提交
        waitForToast("报名成功");
        // The success toast goes with a start of the result page; its intent is kept so it can be
        // opened and compared later.
        Intent result = next(form);
        assertEquals(RegisterResultActivity.class.getName(), result.getComponent().getClassName());
        // A new personal registration must be stored with status 2 and the typed values under the
        // keys qq and school.
        JsonObject reg = registrationOf(matchId, 10004);
        synchronized (store()) {
            assertEquals(2, reg.get("status").getAsInt());
            assertEquals("40004", reg.getAsJsonObject("values").get("qq").getAsString());
            assertEquals("南京大学", reg.getAsJsonObject("values").get("school").getAsString());
        }

        // The personal share panel shows on this result page, and its register-info link must open
        // RegisterDetailActivity.
        RegisterResultActivity resultPage = open(RegisterResultActivity.class, result);
        assertEquals(View.VISIBLE, resultPage.getViewBinding().panelPersonalShare.getVisibility());
        resultPage.getViewBinding().tvRegisterInfo.performClick();
        Intent detail = next(resultPage);
        assertEquals(RegisterDetailActivity.class.getName(), detail.getComponent().getClassName());

        // My registrations list must open the same detail component for this match's row.
        RegisterManageActivity mine = open(RegisterManageActivity.class, intent(RegisterManageActivity.class));
        seek(mine.getViewBinding().rcvList, title);
        clickRow(mine, title);
        assertEquals(detail.getComponent(), next(mine).getComponent());

        RegisterDetailActivity own = open(RegisterDetailActivity.class, detail);
        // The detail shows the school and 审核中 for status 2. Cancelling with confirmation closes
        // the page and deletes the registration, so registrationOf returns null.
        waitForText(own, "南京大学");
        assertTrue(texts(own).contains("审核中"));
        click(own, "取消报名");
        confirm();
        waitForToast("已取消报名");
        assertTrue(own.isFinishing());
        assertNull(registrationOf(matchId, 10004));
    }

    @Test
    public void teamRegistrationTCodeJoinRenameInviteKickAndDismiss() {
        String title = unique("战队报名赛");
        int matchId = id(insert("matches", match(10001, title, "signing", 2)));
        String teamName = unique("雷霆");

        // The leader registers a new team with its logo.
        login(10002);
        RegisterActivity form = open(RegisterActivity.class, registerIntent(matchId, null));
        waitForText(form, "战队logo");
        clickRow(form, "战队logo");
        pickPicture();
        type(form.getWindow().getDecorView(), "战队名称", teamName);
        type(form.getWindow().getDecorView(), "QQ", "20002");
        type(form.getWindow().getDecorView(), "微信", "wx20002");
        form.getViewBinding().btnSubmit.performClick();
        decline();
        waitForToast("报名成功");
        RegisterResultActivity result = open(RegisterResultActivity.class, next(form));
        // With only the leader registered, the team must have status 3, a T code and a logo URL
        // starting with http.
        JsonObject team = teamOf(matchId);
        String tcode;
        synchronized (store()) {
            tcode = team.get("tcode").getAsString();
            assertEquals(3, team.get("status").getAsInt());
            assertTrue(team.getAsJsonObject("values").get("team_logo").getAsString().startsWith("http"));
        }
        // The result page must show the same T code that the store holds.
        assertEquals(View.VISIBLE, result.getViewBinding().panelTCode.getVisibility());
        assertEquals(tcode, result.getViewBinding().tvTCode.getText().toString());
        result.getViewBinding().tvRegisterInfo.performClick();
        Intent teamInfo = next(result);
        // The register-info link must carry the new team's id.
        assertEquals(id(team), teamInfo.getIntExtra(RegisterDetailTeamActivity.TEAM_ID, 0));

        // The leader changes the logo, renames the team and shows the T code to invite players.
        RegisterDetailTeamActivity leaderPage = openTeam(matchId, id(team));
        // The current logo is kept so the new one can be compared with it after the picture
        // change.
        String logo = field(team, "values").getAsJsonObject().get("team_logo").getAsString();
        leaderPage.getViewBinding().fiTeamIcon.performClick();
        pickPicture();
        waitForToast("修改成功");
        assertNotEquals(logo, field(team, "values").getAsJsonObject().get("team_logo").getAsString());
        // The rename goes through edit, type and save, and the stored team name must gain the 队
        // suffix.
        leaderPage.getViewBinding().ivEditTeamName.performClick();
        leaderPage.getViewBinding().etTeamName.setText(teamName + "队");
        leaderPage.getViewBinding().tvSaveTeamName.performClick();
        waitForToast("修改成功");
        synchronized (store()) {
            assertEquals(teamName + "队", team.getAsJsonObject("values").get("team_name").getAsString());
        }
        leaderPage.getViewBinding().tvInvite.performClick();
        // The invite dialog shows the T code after the prefix T码：.
        waitForText(dialogView(), "T码：" + tcode);

        // A player enters the code and joins.
        login(10003);
        TCodeActivity code = open(TCodeActivity.class, intent(TCodeActivity.class));
        // The code is typed in lower case, so the lookup must ignore case, while the join intent
        // must still carry the code as stored.
        code.getViewBinding().etTCode.setText(tcode.toLowerCase());
        code.getViewBinding().btnSubmit.performClick();
        RegisterDetailTeamActivity teamPage = open(RegisterDetailTeamActivity.class, next(code));
        waitForText(teamPage, teamName + "队");
        teamPage.getViewBinding().btnJoinTeam.performClick();
        Intent join = next(teamPage);
        assertEquals(tcode, join.getStringExtra(RegisterActivity.TCODE));
        RegisterActivity memberForm = open(RegisterActivity.class, join);
        type(memberForm.getWindow().getDecorView(), "QQ", "30003");
        type(memberForm.getWindow().getDecorView(), "微信", "wx30003");
        // A member's form must not ask for a team name.
        assertFalse(texts(memberForm).contains("战队名称"));
        memberForm.getViewBinding().btnSubmit.performClick();
        decline();
        waitForToast("报名成功");
        // With a second member in, the team's status goes from 3 to 2.
        synchronized (store()) {
            assertEquals(2, team.get("status").getAsInt());
        }

        // The leader sees the full team, removes the player, then dissolves the team.
        login(10002);
        leaderPage = openTeam(matchId, id(team));
        waitForText(leaderPage, nickname(10003));
        // 2/2 counts the leader and the player who joined.
        assertEquals("2/2", leaderPage.getViewBinding().tvScaleDesc.getText().toString());
        click(leaderPage, "移出");
        confirm();
        waitForToast("已清出");
        // The lambda below needs an effectively final variable, and leaderPage was reassigned
        // above.
        RegisterDetailTeamActivity page = leaderPage;
        TestUtil.waitFor("the player to leave the list", () -> !texts(page).contains(nickname(10003)));
        assertNull(registrationOf(matchId, 10003));
        // Cancelling the leader's registration with confirmation must remove both the team and the
        // leader's registration from the store.
        click(leaderPage, "取消报名");
        confirm();
        waitForToast("已取消报名");
        assertNull(teamOf(matchId));
        assertNull(registrationOf(matchId, 10002));
    }

    /**
     * A TCODE extra is added only when a code is given; both calls here pass null, so the form
     * makes a new registration.
     */
    private static Intent registerIntent(int matchId, String tcode) {
        Intent intent = intent(RegisterActivity.class).putExtra(RegisterActivity.MATCH_ID, matchId);
        return tcode == null ? intent : intent.putExtra(RegisterActivity.TCODE, tcode);
    }

    /**
     * The wait is for 10002's nickname, so this suits only teams that 10002 is in, as both calls
     * here are.
     */
    private static RegisterDetailTeamActivity openTeam(int matchId, int teamId) {
        RegisterDetailTeamActivity page = open(RegisterDetailTeamActivity.class,
                intent(RegisterDetailTeamActivity.class)
                        .putExtra(RegisterDetailTeamActivity.MATCH_ID, matchId)
                        .putExtra(RegisterDetailTeamActivity.TEAM_ID, teamId));
        waitForText(page, nickname(10002));
        return page;
    }

    /**
     * Returns the first registration of this user for this match, read under the store's lock; the
     * tests expect null once it is cancelled or removed.
     */
    static JsonObject registrationOf(int matchId, int uid) {
        synchronized (store()) {
            return store().first("registrations", r -> r.get("match_id").getAsInt() == matchId
                    && r.get("uid").getAsInt() == uid);
        }
    }

    /**
     * Returns the first team of the match; each match in these tests has at most one team.
     */
    static JsonObject teamOf(int matchId) {
        synchronized (store()) {
            return store().first("teams", t -> t.get("match_id").getAsInt() == matchId);
        }
    }
}
