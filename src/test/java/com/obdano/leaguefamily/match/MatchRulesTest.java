/*
 * Robolectric UI tests that seed matches, stages, battles and registrations into the test server's
 * store through MatchTestSupport. Each test then signs in as a seeded user, opens the screen under
 * test and drives it by tapping visible texts. It asserts on the texts shown, the toasts raised,
 * the next started activity and the rows left in the store. Every match title comes from unique(),
 * so rows left by other tests in the same store are never mistaken for this test's own. Login has
 * to come before a screen is opened, and stored rows are read or changed only under the store's
 * lock, as the helpers do.
 */
package com.obdano.leaguefamily.match;

import static com.obdano.leaguefamily.match.MatchTestSupport.DAY;
import static com.obdano.leaguefamily.match.MatchTestSupport.battle;
import static com.obdano.leaguefamily.match.MatchTestSupport.click;
import static com.obdano.leaguefamily.match.MatchTestSupport.clickRow;
import static com.obdano.leaguefamily.match.MatchTestSupport.confirm;
import static com.obdano.leaguefamily.match.MatchTestSupport.decline;
import static com.obdano.leaguefamily.match.MatchTestSupport.dialog;
import static com.obdano.leaguefamily.match.MatchTestSupport.dialogView;
import static com.obdano.leaguefamily.match.MatchTestSupport.field;
import static com.obdano.leaguefamily.match.MatchTestSupport.fragment;
import static com.obdano.leaguefamily.match.MatchTestSupport.id;
import static com.obdano.leaguefamily.match.MatchTestSupport.insert;
import static com.obdano.leaguefamily.match.MatchTestSupport.intent;
import static com.obdano.leaguefamily.match.MatchTestSupport.login;
import static com.obdano.leaguefamily.match.MatchTestSupport.match;
import static com.obdano.leaguefamily.match.MatchTestSupport.next;
import static com.obdano.leaguefamily.match.MatchTestSupport.nickname;
import static com.obdano.leaguefamily.match.MatchTestSupport.now;
import static com.obdano.leaguefamily.match.MatchTestSupport.open;
import static com.obdano.leaguefamily.match.MatchTestSupport.pickOption;
import static com.obdano.leaguefamily.match.MatchTestSupport.registration;
import static com.obdano.leaguefamily.match.MatchTestSupport.row;
import static com.obdano.leaguefamily.match.MatchTestSupport.stage;
import static com.obdano.leaguefamily.match.MatchTestSupport.store;
import static com.obdano.leaguefamily.match.MatchTestSupport.texts;
import static com.obdano.leaguefamily.match.MatchTestSupport.type;
import static com.obdano.leaguefamily.match.MatchTestSupport.unique;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForText;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForToast;
import static com.obdano.leaguefamily.match.RegisterTest.registrationOf;
import static com.obdano.leaguefamily.match.ReviewTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.TestUtil;
import com.obdano.leaguefamily.login.LoginActivity;
import com.obdano.leaguefamily.setting.ui.BankInfoActivity;
import com.teltaria.framework.user.UserDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the match jobs rest on: status names, who may manage and judge, the score choices a
 * BO allows, and a registration form's required answers and the server's refusals.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MatchRulesTest {

    @Test
    public void everyMatchStatusHasItsName() {
        String tag = unique("状态赛");
        List<String> statuses = Arrays.asList("ready", "signing", "wait_schedule", "scheduling", "scheduled", "playing", "over");
        // Seven statuses map to five distinct labels: wait_schedule, scheduling and scheduled all
        // show 确认对阵, so names is indexed in step with statuses.
        List<String> names = Arrays.asList("报名准备", "正在报名", "确认对阵", "确认对阵", "确认对阵", "正在比赛", "比赛结束");
        for (int i = 0; i < statuses.size(); i++) {
            JsonObject m = match(10001, tag + "#" + i, statuses.get(i), 1);
            // Each row starts i minutes before the one before it, so all seven rows have distinct
            // start times; for example, #6 starts 360 seconds earlier than #0.
            m.addProperty("start_time", now() - DAY - i * 60);
            insert("matches", m);
        }
        login(10005);
        MatchSearchActivity search = open(MatchSearchActivity.class, intent(MatchSearchActivity.class));
        search.getViewBinding().etSearchBar.setText(tag);
        search.getViewBinding().etSearchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the last tag is waited for; the count assertion after the loop catches rows that
        // are missing or extra.
        waitForText(search, tag + "#6");
        RecyclerView rows = search.getViewBinding().rcvList;
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> row = texts(rows.getChildAt(i));
            // index starts at statuses.size(), which is out of range for names, so a row showing
            // none of the tags makes names.get throw instead of passing unchecked.
            int index = statuses.size();
            for (int k = 0; k < statuses.size(); k++) {
                if (row.contains(tag + "#" + k)) {
                    index = k;
                }
            }
            assertTrue(row + " shows " + names.get(index), row.contains(names.get(index)));
        }
        assertEquals(statuses.size(), rows.getChildCount());
    }

    @Test
    public void onlyTheOrganizerManagesAndOnlyJudgesInTheirWindowEnterResults() {
        // Scheduling: the organizer manages the bracket, a judge sees nothing of it yet.
        int scheduling = id(insert("matches", match(10001, unique("管理赛"), "scheduling", 1)));
        // A single entrant, uid 10002 in team 0 with status 1, keeps the signed-up count below
        // two.
        registration(scheduling, 10002, 0, 1);
        login(10006);
        View judgeView = fragment(openDetail(scheduling), AgainstManageFragment.class).getView();
        // A wait whose condition is already true, used the same way after taps in the helpers,
        // gives the page a turn before the absence of 赛程管理 is asserted.
        TestUtil.waitFor("the bracket page", () -> true);
        assertFalse(texts(judgeView).contains("赛程管理"));
        // With fewer than two entrants nothing can be generated.
        login(10001);
        View organizerView = fragment(openDetail(scheduling), AgainstManageFragment.class).getView();
        click(organizerView, "赛程管理");
        waitForText(dialogView(), "已报名规模小于2，无法进行生成对阵");

        // Playing: results are the judge's, within the selected stage's window, and only when the
        // players do not report them themselves.
        JsonObject selfReport = match(10001, unique("自报赛"), "playing", 1);
        // judge_type 1, instead of the 0 that match() sets, is this match's only difference from
        // the open match below apart from its title, so it alone must hide the panel from judge
        // 10006.
        selfReport.addProperty("judge_type", 1);
        int selfReportId = id(insert("matches", selfReport));
        int current = id(stage(selfReportId, "进行轮", now() - 3600, now() + DAY));
        battle(selfReportId, current, 1, 10002, 10003, -1);
        int passed = id(insert("matches", match(10001, unique("过期赛"), "playing", 1)));
        // The only battle belongs to 首轮, whose window ran from three days ago to two days ago,
        // while 次轮 covers the present; the panel must still stay hidden here.
        int early = id(stage(passed, "首轮", now() - 3 * DAY, now() - 2 * DAY));
        stage(passed, "次轮", now() - DAY, now() + DAY);
        battle(passed, early, 1, 10002, 10003, -1);
        int open = id(insert("matches", match(10001, unique("裁判赛"), "playing", 1)));
        // This local int named now holds a stage id, while now() still calls the static helper,
        // because Java keeps method and variable names apart; the local open likewise leaves
        // open(...) callable.
        int now = id(stage(open, "本轮", now() - 3600, now() + DAY));
        battle(open, now, 1, 10002, 10003, -1);
        for (int uid : new int[]{10006, 10002}) {
            login(uid);
            for (int matchId : new int[]{selfReportId, passed, open}) {
                View bracket = fragment(openDetail(matchId), AgainstManageFragment.class).getView();
                // Waiting for the guest's nickname shows the bracket has loaded before the panel's
                // presence or absence is checked.
                waitForText(bracket, nickname(10003));
                // Six cases are checked, judge 10006 and player 10002 in each of the three
                // matches, and only the judge in the open match expects 成绩管理.
                boolean judges = uid == 10006 && matchId == open;
                assertEquals("results panel of " + uid + " in " + matchId, judges, texts(bracket).contains("成绩管理"));
            }
        }

        // A player of another match sees a battle but can't submit its result.
        login(10004);
        // Player 10004 is in neither side of this battle; even with SELF_UPLOAD set, both the
        // score field and the submit button must come up disabled.
        MatchAgainstDetailActivity battlePage = open(MatchAgainstDetailActivity.class,
                intent(MatchAgainstDetailActivity.class).putExtra(MatchAgainstDetailActivity.MATCH_ID, selfReportId)
                        .putExtra(MatchAgainstDetailActivity.AGAINST_ID, battleId(selfReportId))
                        .putExtra(MatchAgainstDetailActivity.SELF_UPLOAD, true));
        waitForText(battlePage, nickname(10003));
        assertFalse(battlePage.getViewBinding().tvTeamScoreHome.isEnabled());
        assertFalse(battlePage.getViewBinding().btnSubmit.isEnabled());

        // The personal calendar asks an anonymous user to log in.
        UserDataManager.clearUserData();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScheduleDailyFragment calendar = ScheduleDailyFragment.newInstance(ScheduleDailyFragment.CATEGORY_MINE);
        // A bare AppCompatActivity hosts the calendar fragment alone, and commitNow attaches it at
        // once so its views exist before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
        waitForText(host, "登录后查看赛程");
        calendar.getViewBinding().panelNotLogin.performClick();
        // next waits until the host has started an activity, so the login screen's start is caught
        // even if the tap handles it later.
        assertEquals(LoginActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void scoreChoicesFollowTheBoAndForfeitRules() {
        int matchId = id(insert("matches", match(10001, unique("比分赛"), "playing", 1)));
        int bo3 = id(stage(matchId, "BO3轮", now() - 3600, now() + DAY));
        // The BO5 stage opens tomorrow, and its bo_num is changed on the returned row after
        // insertion, under the store's lock like every other write to rows.
        JsonObject bo5Stage = stage(matchId, "BO5轮", now() + DAY, now() + 2 * DAY);
        synchronized (store()) {
            bo5Stage.addProperty("bo_num", 5);
        }
        battle(matchId, bo3, 1, 10002, 10003, -1);
        // The BO5 battle is stored with status 1, and the test's last line checks that this status
        // is still 1 after the battle has only been viewed.
        JsonObject disputed = battle(matchId, id(bo5Stage), 1, 10004, 10005, 1);

        login(10006);
        MatchDetailActivity detail = openDetail(matchId);
        View bracket = fragment(detail, AgainstManageFragment.class).getView();
        click(bracket, "成绩管理");
        clickRow(bracket, nickname(10002));
        View result = dialog().getWindow().getDecorView();
        View home = result.findViewById(R.id.tv_team_score_home);
        View guest = result.findViewById(R.id.tv_team_score_guest);
        home.performClick();
        // BO3 ends at two wins, so home offers 0 to 2 plus 弃权.
        assertEquals(Arrays.asList("0", "1", "2", "弃权"), options());
        pickOption("2");
        guest.performClick();
        // With home already on 2, the guest tops out at 1, because a BO3 cannot give both sides
        // two wins.
        assertEquals(Arrays.asList("0", "1", "弃权"), options());
        pickOption("弃权");
        click(result, "确定");
        // Home 2 against a guest 弃权 is refused on 确定: the other side of a forfeit may only hold 0
        // or 弃权.
        waitForToast("一方弃权，另一方只能选择0或弃权");
        home.performClick();
        // Because the guest is on 弃权, home's list now shrinks to 0 and 弃权.
        assertEquals(Arrays.asList("0", "弃权"), options());
        pickOption("0");
        guest.performClick();
        pickOption("1");
        home.performClick();
        pickOption("1");
        click(result, "确定");
        // The picks end at 1 to 1, with guest 1 and then home 1, which is refused as a tie.
        waitForToast("两队比分不能相同");

        // A BO5 battle offers up to three wins a side.
        clickRow(fragment(detail, MatchArbitrationFragment.class).getView(), nickname(10004));
        MatchAgainstDetailActivity battlePage = open(MatchAgainstDetailActivity.class, next(detail));
        waitForText(battlePage, nickname(10005));
        battlePage.getViewBinding().tvTeamScoreHome.performClick();
        assertEquals(Arrays.asList("0", "1", "2", "3", "弃权"), options());
        assertEquals(1, field(disputed, "status").getAsInt());
    }

    @Test
    public void registrationNeedsEveryAnswerAndServerRefusalsAreShown() {
        int personal = id(insert("matches", match(10001, unique("必填赛"), "signing", 1)));
        login(10005);
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class,
                intent(RegisterActivity.class).putExtra(RegisterActivity.MATCH_ID, personal)).setup();
        RegisterActivity form = controller.get();
        waitForText(form, "个人信息");
        // Submitting the empty form names the first missing answer, QQ; once QQ is filled, the
        // refusal moves on to 微信.
        form.getViewBinding().btnSubmit.performClick();
        waitForToast("QQ还未填写");
        type(form.getWindow().getDecorView(), "QQ", "50005");
        // An answer survives the screen being rebuilt (e.g. on rotation).
        form = controller.recreate().get();
        waitForText(form, "50005");
        form.getViewBinding().btnSubmit.performClick();
        waitForToast("微信还未填写");
        // Neither refused submit stored a registration for user 10005.
        assertNull(registrationOf(personal, 10005));

        // An agency match first asks a player without a bank card to add one.
        JsonObject agency = match(10001, unique("机构赛"), "signing", 1);
        // sponsor 2, instead of the 1 that match() sets, is what turns this into an agency match.
        agency.addProperty("sponsor", 2);
        int agencyId = id(insert("matches", agency));
        form = open(RegisterActivity.class, intent(RegisterActivity.class).putExtra(RegisterActivity.MATCH_ID, agencyId));
        fillPersonalForm(form);
        form.getViewBinding().btnSubmit.performClick();
        waitForText(dialogView(), "当前报名的赛事为机构办赛，届时您所获得的奖金将会发放至您的银行卡账号。为了奖金的正常发放，请及时补充银行卡信息");
        click(dialogView(), "前往补充");
        assertEquals(BankInfoActivity.class.getName(), next(form).getComponent().getClassName());
        // Sending the player to the bank screen happens before any sign-up is stored.
        assertNull(registrationOf(agencyId, 10005));

        // The server refuses a sign-up once registration has closed.
        int closed = id(insert("matches", match(10001, unique("截止赛"), "wait_schedule", 1)));
        form = open(RegisterActivity.class, intent(RegisterActivity.class).putExtra(RegisterActivity.MATCH_ID, closed));
        fillPersonalForm(form);
        form.getViewBinding().btnSubmit.performClick();
        // Once the alert raised by submit is declined, the refusal arrives as a toast and the form
        // stays open, so the player can still change answers.
        decline();
        waitForToast("赛事不在报名阶段");
        assertFalse(form.isFinishing());

        // A saved answer can't be emptied.
        JsonObject reg = registration(personal, 10005, 0, 1);
        RegisterDetailActivity own = open(RegisterDetailActivity.class,
                intent(RegisterDetailActivity.class).putExtra(RegisterDetailActivity.MATCH_ID, personal));
        waitForText(own, "school10005");
        click(own, "编辑");
        type(own.getWindow().getDecorView(), "学校", "");
        click(own, "保存");
        waitForToast("学校还未填写");
        synchronized (store()) {
            // After the refused save, the stored school answer is still the seeded one.
            assertEquals("school10005", reg.getAsJsonObject("values").get("school").getAsString());
        }

        // T codes: an empty one is asked for, an unknown one is refused by the server.
        TCodeActivity code = open(TCodeActivity.class, intent(TCodeActivity.class));
        code.getViewBinding().btnSubmit.performClick();
        // An empty code is refused before anything reaches the server.
        waitForToast("请输入T码");
        code.getViewBinding().etTCode.setText("ZZZZZZ9");
        code.getViewBinding().btnSubmit.performClick();
        waitForToast("T码无效");
        // Neither refused code started another screen.
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void aLeaderActsOnAMembersRegistrationOnlyByRemovingThem() {
        // Type 2 makes this a team match, and match() then sets sign_target_cnt to 2.
        int matchId = id(insert("matches", match(10001, unique("队员赛"), "signing", 2)));
        JsonObject team = ReviewTest.team(matchId, 10002, unique("星河"), 2);
        registration(matchId, 10002, id(team), 2);
        registration(matchId, 10003, id(team), 2);
        login(10002);
        RegisterDetailTeamActivity teamPage = open(RegisterDetailTeamActivity.class,
                intent(RegisterDetailTeamActivity.class).putExtra(RegisterDetailTeamActivity.MATCH_ID, matchId)
                        .putExtra(RegisterDetailTeamActivity.TEAM_ID, id(team)));
        waitForText(teamPage, nickname(10003));
        click(row(teamPage.getWindow().getDecorView(), nickname(10003)), "报名信息");
        Intent memberInfo = next(teamPage);
        RegisterDetailActivity member = open(RegisterDetailActivity.class, memberInfo);
        waitForText(member, "qq10003");
        // The leader viewing another member's sign-up gets neither 编辑 nor 退出战队; the only action
        // offered is 清退.
        assertFalse(texts(member).contains("编辑"));
        assertFalse(texts(member).contains("退出战队"));
        click(member, "清退");
        confirm();
        waitForToast("已清出");
        assertNull(registrationOf(matchId, 10003));
        // Removing the member also leaves the team row's status at 3.
        assertEquals(3, field(team, "status").getAsInt());
        // The team page hears that the member left and reloads.
        shadowOf(teamPage).receiveResult(memberInfo, shadowOf(member).getResultCode(), shadowOf(member).getResultIntent());
        TestUtil.waitFor("the member to leave the team page", () -> !texts(teamPage).contains(nickname(10003)));
    }

    /**
     * Fills all three answers whose absence the form reports, QQ, 微信 and 学校, so a submit gets past
     * the form's own checks.
     */
    private static void fillPersonalForm(RegisterActivity form) {
        waitForText(form, "个人信息");
        type(form.getWindow().getDecorView(), "QQ", "50005");
        type(form.getWindow().getDecorView(), "微信", "wx50005");
        type(form.getWindow().getDecorView(), "学校", "复旦大学");
    }

    /** The options of the drop-down list open now. */
    private static List<String> options() {
        // The application's latest popup window is the drop-down that the last tap opened, and its
        // visible texts are the choices offered.
        return texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    private static int battleId(int matchId) {
        synchronized (store()) {
            // Looks the battle up by match id under the store's lock and returns the first one
            // found; selfReportId has exactly one battle.
            return store().first("battles", b -> b.get("match_id").getAsInt() == matchId).get("id").getAsInt();
        }
    }
}
