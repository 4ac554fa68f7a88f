/*
 * Checks the task detail screen from a candidate's side. The operate button and the
 * positive/negative pair change their text and enabled state with the task status and with the
 * candidate's member status. Each test opens the screen with only a task id, waits for a button to
 * show a given text, acts, and reads the stored members row to confirm what was sent. The owner is
 * created when the instance is built, registered as an agency before each test and retired after
 * it. Region 1 is selected before each test, and the earlier region is restored afterwards.
 */
package com.obdano.leaguefamily.task.work_info

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.im.IMChatActivity
import com.obdano.leaguefamily.login.LoginActivity
import com.obdano.leaguefamily.main.RegionSelectHelper
import com.obdano.leaguefamily.setting.ui.BankInfoActivity
import com.obdano.leaguefamily.setting.ui.IdentityVerifyActivity
import com.obdano.leaguefamily.task.TaskFixtures.agency
import com.obdano.leaguefamily.task.TaskFixtures.click
import com.obdano.leaguefamily.task.TaskFixtures.find
import com.obdano.leaguefamily.task.TaskFixtures.login
import com.obdano.leaguefamily.task.TaskFixtures.member
import com.obdano.leaguefamily.task.TaskFixtures.newUser
import com.obdano.leaguefamily.task.TaskFixtures.nextStarted
import com.obdano.leaguefamily.task.TaskFixtures.recruit
import com.obdano.leaguefamily.task.TaskFixtures.retire
import com.obdano.leaguefamily.task.TaskFixtures.row
import com.obdano.leaguefamily.task.TaskFixtures.selectRegion
import com.obdano.leaguefamily.task.TaskFixtures.update
import com.obdano.leaguefamily.task.TaskFixtures.v
import com.obdano.leaguefamily.task.TaskFixtures.waitForDialog
import com.teltaria.framework.user.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WorkInfoCandidateTest {

    /**
     * Captured at construction, before the Before method selects region 1.
     */
    private val region = RegionSelectHelper.get().currentRegion
    /**
     * Every task in these tests is published by this user.
     */
    private val owner = newUser()

    @Before
    fun ownerAndRegion() {
        agency(owner.uid, 1)
        selectRegion(1)
    }

    @After
    fun close() {
        retire(owner.uid)
        RegionSelectHelper.get().selectRegion(region)
    }

    private fun open(taskId: Int): WorkInfoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkInfoActivity::class.java)
        // taskId is an extension property declared in WorkInfoActivity's companion, so it is only
        // reachable inside with(WorkInfoActivity).
        with(WorkInfoActivity) { intent.taskId = taskId }
        return Robolectric.buildActivity(WorkInfoActivity::class.java, intent).setup().get()
    }

    private fun WorkInfoActivity.button(id: Int) = v<Button>(id)

    /**
     * Waiting on both visibility and text means the check passes only once the screen has bound
     * that state.
     */
    private fun waitForButton(screen: WorkInfoActivity, id: Int, text: String) = waitFor("button $text") {
        screen.button(id).visibility == View.VISIBLE && screen.button(id).text.toString() == text
    }

    /**
     * Null means the user has no sign-up for the task; this is how a cancelled sign-up is
     * detected.
     */
    private fun memberOf(taskId: Int, uid: Int) =
            find("members") { it.get("recruit_id").asInt == taskId && it.get("uid").asInt == uid }

    @Test
    fun candidateSignsUpCancelsConfirmsAndReportsDone() {
        val taskId = recruit(owner.uid, "报名${owner.uid}")
        val me = newUser()
        login(me)

        var screen = open(taskId)
        waitForButton(screen, R.id.btn_operate, "我要报名")
        // Chat is available before signing up and opens a conversation whose userId is the owner's
        // uid.
        screen.button(R.id.btn_chat).performClick()
        val chat = nextStarted(screen)!!
        assertEquals(IMChatActivity::class.java.name, chat.component!!.className)
        assertEquals(owner.uid, chat.getIntExtra("userId", 0))

        screen.button(R.id.btn_operate).performClick()
        waitForButton(screen, R.id.btn_operate, "取消报名")
        // Signing up stores a member row with status 0.
        assertEquals(0, memberOf(taskId, me.uid)!!.get("status").asInt)

        screen.button(R.id.btn_operate).performClick()
        click(waitForDialog("是否确认取消报名该项工作"), "确认")
        waitForButton(screen, R.id.btn_operate, "我要报名")
        // Cancelling deletes the member row rather than changing its status.
        assertNull(memberOf(taskId, me.uid))

        screen.button(R.id.btn_operate).performClick()
        waitForButton(screen, R.id.btn_operate, "取消报名")

        // The publisher picks this candidate.
        update("members", memberOf(taskId, me.uid)!!.get("id").asInt, "status" to 1)
        screen = open(taskId)
        waitForButton(screen, R.id.btn_operate, "确认接取")
        screen.button(R.id.btn_operate).performClick()
        click(waitForDialog("是否确认接取该项工作"), "确认")
        waitForButton(screen, R.id.btn_operate, "等待完成")
        assertFalse(screen.button(R.id.btn_operate).isEnabled)
        // Accepting moves the member to status 2 and leaves a disabled waiting button.
        assertEquals(2, memberOf(taskId, me.uid)!!.get("status").asInt)

        // The work is over and the task is being settled: the candidate reports it done.
        update("recruits", taskId, "status" to 2)
        screen = open(taskId)
        waitForButton(screen, R.id.btn_positive, "已完成")
        assertEquals("未完成", screen.button(R.id.btn_negative).text.toString())
        screen.button(R.id.btn_positive).performClick()
        click(waitForDialog("是否确认完成该项工作"), "确认")
        waitForButton(screen, R.id.btn_operate, "待确认")
        assertFalse(screen.button(R.id.btn_positive).visibility == View.VISIBLE)
        // Reporting the work done moves the member to status 5 and hides the pair.
        assertEquals(5, memberOf(taskId, me.uid)!!.get("status").asInt)
    }

    @Test
    fun signUpNeedsLoginRealNameAndBankCardAndAsksAboutAnotherRegion() {
        val taskId = recruit(owner.uid, "门槛${owner.uid}")

        // A guest goes to login; signing in there reloads the task for that user: its owner gets
        // the owner's buttons, and nothing is sent.
        var screen = open(taskId)
        waitForButton(screen, R.id.btn_operate, "我要报名")
        screen.button(R.id.btn_operate).performClick()
        // The guest's tap starts login for a result; the result is returned by hand after logging
        // in as the owner.
        val loginRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, loginRequest.intent.component!!.className)
        login(owner)
        shadowOf(screen).receiveResult(loginRequest.intent, Activity.RESULT_OK, null)
        // The reload shows the owner's management button, and the owner has no sign-up row.
        waitForButton(screen, R.id.btn_positive, "人员管理")
        assertNull(memberOf(taskId, owner.uid))

        // Not real-name verified: the prompt leads to verification, nothing is sent.
        val unverified = newUser(cert = false)
        login(unverified)
        screen = open(taskId)
        waitForButton(screen, R.id.btn_operate, "我要报名")
        screen.button(R.id.btn_operate).performClick()
        // This user has no real-name record, so the first check stops the sign-up with this
        // prompt.
        click(waitForDialog("为保障你的权益，请先完成实名认证"), "立即实名认证")
        assertEquals(IdentityVerifyActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        assertNull(memberOf(taskId, unverified.uid))

        // Verified but no bank card on the server, whatever the last user left stored: the prompt leads to the card screen.
        val cardless = newUser(bank = false)
        login(cardless)
        // The stored bind-bank flag is set to true so that reaching the card prompt shows the
        // check used the server's card state.
        UserDataManager.setBindBank(true)
        screen = open(taskId)
        waitForButton(screen, R.id.btn_operate, "我要报名")
        screen.button(R.id.btn_operate).performClick()
        click(waitForDialog("为了薪资的正常发放，请补充银行卡信息"), "前往补充")
        assertEquals(BankInfoActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        assertNull(memberOf(taskId, cardless.uid))

        // A task of another region asks first, then goes through the same checks.
        selectRegion(2)
        val traveller = newUser()
        login(traveller)
        // The stored flag is stale; the sign-up reads the card from the server.
        UserDataManager.setBindBank(false)
        screen = open(taskId)
        waitForButton(screen, R.id.btn_operate, "我要报名")
        screen.button(R.id.btn_operate).performClick()
        click(waitForDialog("该任务与您当前所在位置不是同一个区域，是否继续报名"), "继续报名")
        waitForButton(screen, R.id.btn_operate, "取消报名")
        // After the region prompt this user passes every check, so a status-0 sign-up is stored.
        assertEquals(0, memberOf(taskId, traveller.uid)!!.get("status").asInt)
    }

    @Test
    fun candidateButtonFollowsTheTaskAndSignUpStatus() {
        val me = newUser()
        login(me)
        // task status, sign-up status (null = none), button text, enabled
        val cases = listOf(
                arrayOf(1, null, "我要报名", false),
                arrayOf(1, 2, "等待完成", false),
                arrayOf(2, 5, "待确认", false),
                arrayOf(3, 3, "待放款", false),
                arrayOf(3, 7, "已打款", false))
        // Each case gets its own task so states cannot leak between cases, and a null sign-up
        // status creates no member row. The expected text is also the assertion message, so a
        // failure names its case. For example, task status 3 with member status 7 must show the
        // paid label, disabled.
        for ((status, accept, text, enabled) in cases) {
            // The cases are mixed-type arrays, so each element is cast before use.
            val taskId = recruit(owner.uid, "状态$status-$accept", status = status as Int)
            if (accept != null) member(taskId, me.uid, accept as Int)
            val screen = open(taskId)
            waitForButton(screen, R.id.btn_operate, text as String)
            assertEquals(text, enabled, screen.button(R.id.btn_operate).isEnabled)
        }

        // A failed payout shows the reason on tap.
        val failed = recruit(owner.uid, "放款失败", status = 3)
        // Member status 4 with a remark is the failed-payout state; the remark is what the tap
        // shows.
        member(failed, me.uid, 4, acceptRemark = "银行卡户名不符")
        var screen = open(failed)
        waitForButton(screen, R.id.btn_operate, "放款失败")
        screen.button(R.id.btn_operate).performClick()
        click(waitForDialog("银行卡户名不符"), "我知道了")

        // Reporting the work not done closes it for the candidate.
        val undone = recruit(owner.uid, "未完成", status = 2)
        // member returns the new row's id, used for the direct lookup below.
        val memberId = member(undone, me.uid, 2)
        screen = open(undone)
        waitForButton(screen, R.id.btn_negative, "未完成")
        screen.button(R.id.btn_negative).performClick()
        click(waitForDialog("是否确认未完成该项工作"), "确认")
        waitForButton(screen, R.id.btn_operate, "已关闭")
        assertTrue(!screen.button(R.id.btn_operate).isEnabled)
        // Reporting the work not done moves the member to status 6, and the operate button becomes
        // a disabled closed label.
        assertEquals(6, row("members", memberId)!!.get("status").asInt)
    }
}
