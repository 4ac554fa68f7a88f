/*
 * Drives a match's bracket screens through Robolectric against a shared in-memory store, and
 * checks the rows each step leaves there. Each test seeds a match, registrations, stages and
 * battles with MatchTestSupport helpers. It then logs in as the user whose role it needs: 10001
 * created the match, 10006 takes the judge's path, and 10002 is a registered home player. It
 * clicks through dialogs and pages and reads the same JsonObject rows the app's requests update,
 * which is why the swap check can wait on an object it fetched earlier. Those reads hold the
 * store's lock. editStage and pickDateTime drive the stage editor and its pickers, and stagesOf
 * and battleOf look rows up.
 */
package com.obdano.leaguefamily.match;

import static com.obdano.leaguefamily.match.MatchTestSupport.DAY;
import static com.obdano.leaguefamily.match.MatchTestSupport.battle;
import static com.obdano.leaguefamily.match.MatchTestSupport.click;
import static com.obdano.leaguefamily.match.MatchTestSupport.clickRow;
import static com.obdano.leaguefamily.match.MatchTestSupport.confirm;
import static com.obdano.leaguefamily.match.MatchTestSupport.dialog;
import static com.obdano.leaguefamily.match.MatchTestSupport.field;
import static com.obdano.leaguefamily.match.MatchTestSupport.fragment;
import static com.obdano.leaguefamily.match.MatchTestSupport.id;
import static com.obdano.leaguefamily.match.MatchTestSupport.insert;
import static com.obdano.leaguefamily.match.MatchTestSupport.login;
import static com.obdano.leaguefamily.match.MatchTestSupport.match;
import static com.obdano.leaguefamily.match.MatchTestSupport.next;
import static com.obdano.leaguefamily.match.MatchTestSupport.nickname;
import static com.obdano.leaguefamily.match.MatchTestSupport.now;
import static com.obdano.leaguefamily.match.MatchTestSupport.open;
import static com.obdano.leaguefamily.match.MatchTestSupport.pickOption;
import static com.obdano.leaguefamily.match.MatchTestSupport.pickPicture;
import static com.obdano.leaguefamily.match.MatchTestSupport.registration;
import static com.obdano.leaguefamily.match.MatchTestSupport.stage;
import static com.obdano.leaguefamily.match.MatchTestSupport.store;
import static com.obdano.leaguefamily.match.MatchTestSupport.unique;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForText;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForToast;
import static com.obdano.leaguefamily.match.ReviewTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/**
 * Job 5: the organizer's stages and matchups, the judge's results and arbitration, and a player's
 * battle with a self-reported score and screenshot, and reminders for coming battles.
 */
@RunWith(AppTestRunner.class)
public class BracketTest {

    @Test
    public void organizerGeneratesStagesEditsThemBuildsSwapsAndDeletesMatchups() {
        // The first argument is the organizer, since logging in as 10001 below shows the
        // management buttons.
        JsonObject m = match(10001, unique("排赛杯"), "scheduling", 1);
        int matchId = id(insert("matches", m));
        // Four registered players, 10002 to 10005, give the two stages the manage dialog is
        // expected to list.
        for (int uid = 10002; uid <= 10005; uid++) {
            registration(matchId, uid, 0, 1);
        }
        login(10001);
        MatchDetailActivity detail = openDetail(matchId);
        View bracket = fragment(detail, AgainstManageFragment.class).getView();
        click(bracket, "赛程管理");
        Dialog manage = dialog();
        View manageView = manage.getWindow().getDecorView();
        // Waiting for the semifinal name proves the dialog has loaded its stages before the final
        // is checked.
        waitForText(manageView, "半决赛");
        assertTrue(MatchTestSupport.texts(manageView).contains("决赛"));

        // Each stage gets its time: day 2 and day 3 after today, 10:00 - 12:00.
        editStage(manageView, "半决赛", 2, 0);
        editStage(manageView, "决赛", 3, 2);
        // Sorted by id, so index 0 is the semifinal and index 1 the final, as the assertions
        // assume.
        List<JsonObject> stages = stagesOf(matchId);
        synchronized (store()) {
            // The semifinal, edited with no "+" clicks, keeps BO 3, and the final, with two
            // clicks, has BO 5.
            assertEquals(3, stages.get(0).get("bo_num").getAsInt());
            assertEquals(5, stages.get(1).get("bo_num").getAsInt());
            // start_time is compared in the units now() returns, and day+2 at 10:00 lies ahead of
            // it.
            assertTrue(stages.get(0).get("start_time").getAsLong() > now());
            // The final starts at 10:00 on day 3, which is after the semifinal ends at 12:00 on
            // day 2.
            assertTrue(stages.get(1).get("start_time").getAsLong() >= stages.get(0).get("end_time").getAsLong());
        }

        // Generating matchups closes the dialog and fills the bracket, so 10004's nickname
        // appearing marks the end.
        click(manageView, "生成对阵");
        waitForText(bracket, nickname(10004));
        assertFalse(manage.isShowing());
        // Group 1 of the semifinal pairs 10002 at home against 10004.
        JsonObject first = battleOf(matchId, stages.get(0), 1);
        synchronized (store()) {
            assertEquals(10002, first.get("home").getAsInt());
            assertEquals(10004, first.get("guest").getAsInt());
        }

        // The first matchup's home side is swapped for the other matchup's.
        clickRow(bracket, nickname(10002));
        View swap = dialog().getWindow().getDecorView();
        waitForText(swap, nickname(10004));
        // Tapping the home side opens an option list. Choosing 10003 puts them in group 1, and
        // 10002 moves to the home side of group 2, as the check after the save shows.
        swap.findViewById(R.id.tv_team_home).performClick();
        pickOption(nickname(10003));
        click(swap, "保存");
        // Saving is asynchronous, so the test polls the live row rather than reading it once.
        TestUtil.waitFor("the swap", () -> field(first, "home").getAsInt() == 10003);
        assertEquals(10002, field(battleOf(matchId, stages.get(0), 2), "home").getAsInt());

        click(bracket, "赛程管理");
        // Deleting the stage needs a confirmation, after which no battle of this match is left in
        // the store.
        click(dialog().getWindow().getDecorView(), "删除阶段");
        confirm();
        waitForToast("已删除");
        synchronized (store()) {
            assertTrue(store().where("battles", b -> b.get("match_id").getAsInt() == matchId).isEmpty());
        }
    }

    @Test
    public void judgeEntersStageResultsAndArbitratesABattle() {
        JsonObject m = match(10001, unique("裁判杯"), "playing", 1);
        int matchId = id(insert("matches", m));
        for (int uid = 10002; uid <= 10005; uid++) {
            registration(matchId, uid, 0, 1);
        }
        // The stage began an hour ago and runs a day longer, so the match is in play.
        int stageId = id(stage(matchId, "小组赛", now() - 3600, now() + DAY));
        // The status argument is -1 for the open battle and 1 for the disputed one. The judge's
        // actions below turn these into 0 and 2.
        JsonObject open = battle(matchId, stageId, 1, 10002, 10003, -1);
        JsonObject disputed = battle(matchId, stageId, 2, 10004, 10005, 1);

        // User 10006 is not registered here. MatchDetailTest shows this id getting the arbitration
        // tab.
        login(10006);
        MatchDetailActivity detail = openDetail(matchId);
        View bracket = fragment(detail, AgainstManageFragment.class).getView();
        // Puts the bracket into score entry, where tapping a row opens that battle's score dialog.
        click(bracket, "成绩管理");
        clickRow(bracket, nickname(10002));
        View result = dialog().getWindow().getDecorView();
        // Only the home score is set to 2, and the guest score stays 0, as asserted.
        result.findViewById(R.id.tv_team_score_home).performClick();
        pickOption("2");
        click(result, "确定");
        // The scores entered in the dialog go to the server only when the whole bracket is
        // submitted.
        click(bracket, "提交成绩");
        waitForToast("提交成功");
        synchronized (store()) {
            assertEquals(0, open.get("status").getAsInt());
            assertEquals(2, open.get("home_score").getAsInt());
            assertEquals(0, open.get("guest_score").getAsInt());
        }

        // The disputed battle is listed on the arbitration tab. Its row starts
        // MatchAgainstDetailActivity in judge mode, which next() captures and open() launches.
        View arbitration = fragment(detail, MatchArbitrationFragment.class).getView();
        clickRow(arbitration, nickname(10004));
        Intent judge = next(detail);
        assertEquals(MatchAgainstDetailActivity.MODE_JUDGE, judge.getIntExtra(MatchAgainstDetailActivity.MODE, -1));
        MatchAgainstDetailActivity battlePage = open(MatchAgainstDetailActivity.class, judge);
        waitForText(battlePage, nickname(10005));
        // The judge raises the guest score to 2, which leaves the row at 0:2 with status 2.
        battlePage.getViewBinding().tvTeamScoreGuest.performClick();
        pickOption("2");
        click(battlePage, "修改成绩");
        waitForToast("提交成功");
        synchronized (store()) {
            assertEquals(2, disputed.get("status").getAsInt());
            assertEquals(0, disputed.get("home_score").getAsInt());
            assertEquals(2, disputed.get("guest_score").getAsInt());
        }
    }

    @Test
    public void playerRemindsSelfReportsWithScreenshot() {
        JsonObject m = match(10001, unique("自判杯"), "playing", 1);
        // With judge_type 1 the player's own battle row opens the battle page with SELF_UPLOAD set
        // (see below).
        m.addProperty("judge_type", 1);
        int matchId = id(insert("matches", m));
        registration(matchId, 10002, 0, 1);
        registration(matchId, 10003, 0, 1);
        // Times are in seconds here, because the alarm is expected at start * 1000 ms. Two hours
        // ahead keeps the reminder in the future.
        long start = now() + 7200;
        int stageId = id(stage(matchId, "首轮", start, now() + DAY));
        JsonObject b = battle(matchId, stageId, 1, 10002, 10003, -1);

        login(10002);
        MatchDetailActivity detail = openDetail(matchId);
        View mine = fragment(detail, MyScheduleFragment.class).getView();
        waitForText(mine, nickname(10003));
        View alarm = mine.findViewById(R.id.iv_alarm);
        alarm.performClick();
        waitForToast("设置提醒成功");
        // The icon's selected state marks a reminder that is set, and a second click clears it.
        TestUtil.waitFor("the reminder mark", alarm::isSelected);
        // An alarm at the battle's start posts a notification with its title.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.getNextScheduledAlarm();
        assertEquals(start * 1000, reminder.getTriggerAtMs());
        // Fires the alarm's saved broadcast by hand, and idles the main looper so the receiver
        // runs and posts its notification.
        detail.sendBroadcast(shadowOf(reminder.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification title joins the match title and the stage name with no separator.
        assertEquals(m.get("title").getAsString() + "首轮",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        alarm.performClick();
        TestUtil.waitFor("the reminder to be cancelled", () -> !alarm.isSelected());
        // Cancelling the reminder also removes the scheduled alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        clickRow(mine, nickname(10003));
        Intent own = next(detail);
        // The battle page is told that the player reports their own score.
        assertTrue(own.getBooleanExtra(MatchAgainstDetailActivity.SELF_UPLOAD, false));
        MatchAgainstDetailActivity battlePage = open(MatchAgainstDetailActivity.class, own);
        // The header joins the stage name, the battle number and BO3 for this one-stage match.
        waitForText(battlePage, "首轮 | 第1场 | BO3");
        battlePage.getViewBinding().tvTeamScoreHome.performClick();
        pickOption("2");
        // The screenshot is required with the score, and pickPicture supplies the image.
        battlePage.getViewBinding().fiUploadResult.performClick();
        pickPicture();
        click(battlePage, "提交成绩");
        waitForToast("提交成功");
        synchronized (store()) {
            // 10002 plays at home, so their report is kept under home_snapshot with an uploaded
            // http URL. The battle's status stays -1 after this single report.
            JsonObject snapshot = b.getAsJsonObject("home_snapshot");
            assertEquals(2, snapshot.get("home_score").getAsInt());
            assertEquals(0, snapshot.get("guest_score").getAsInt());
            assertTrue(snapshot.get("shot").getAsString().startsWith("http"));
            assertEquals(-1, b.get("status").getAsInt());
        }
        // After submitting, the button is disabled so the same report can't be sent twice.
        assertFalse(battlePage.getViewBinding().btnSubmit.isEnabled());
    }

    /**
     * Opens a stage of the bracket dialog, gives it 10:00 - 12:00 on the day so many days on and
     * raises its BO by the given steps.
     */
    private static void editStage(View manageView, String name, int days, int boSteps) {
        clickRow(manageView, name);
        View edit = dialog().getWindow().getDecorView();
        // Each "+" click raises the BO by one step before the times are set.
        for (int i = 0; i < boSteps; i++) {
            click(edit, "+");
        }
        // Today plus the given number of days. The hour is set by the picker, not here.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Each time field opens a date picker followed by a time picker, which pickDateTime
        // handles.
        edit.findViewById(R.id.et_start_time).performClick();
        pickDateTime(day, 10);
        edit.findViewById(R.id.et_end_time).performClick();
        pickDateTime(day, 12);
        click(edit, "保存");
        waitForToast("保存成功");
    }

    /**
     * Sets the showing date picker to the given day and confirms it. It then waits for the time
     * picker the app opens next, sets it to hour:00 and confirms that.
     */
    private static void pickDateTime(Calendar day, int hour) {
        DatePickerDialog date = (DatePickerDialog) dialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor("the time picker", () -> dialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) dialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor("the picked time", () -> true);
    }

    /**
     * Returns this match's stages in ascending id order, so creation order decides the index.
     */
    private static List<JsonObject> stagesOf(int matchId) {
        synchronized (store()) {
            List<JsonObject> stages = store().where("stages", st -> st.get("match_id").getAsInt() == matchId);
            stages.sort((a, b) -> Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()));
            return stages;
        }
    }

    /**
     * Finds the battle with the given group number in one stage of one match. In this file, groups
     * are numbered from 1.
     */
    private static JsonObject battleOf(int matchId, JsonObject stage, int group) {
        int stageId = id(stage);
        synchronized (store()) {
            return store().first("battles", b -> b.get("match_id").getAsInt() == matchId
                    && b.get("stage_id").getAsInt() == stageId && b.get("group_id").getAsInt() == group);
        }
    }
}
