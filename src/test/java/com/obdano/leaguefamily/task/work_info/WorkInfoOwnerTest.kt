/*
 * Checks the task detail and the screens it leads to from the publisher's side. The people screen
 * is where sign-ups are chosen, appeals are made, and candidates are confirmed and settled. The
 * close-order request is followed through to its progress page. When each test instance is built,
 * the owner is created, registered as an agency and logged in, and is retired after the test.
 * Helpers reach the people screen through the detail's management button and wait on a row's
 * button text, so that later steps act only on bound rows. Each step is confirmed against the
 * stored members or recruits row.
 */
package com.obdano.leaguefamily.task.work_info

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.visibleTexts
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.task.TaskFixtures.agency
import com.obdano.leaguefamily.task.TaskFixtures.click
import com.obdano.leaguefamily.task.TaskFixtures.dialog
import com.obdano.leaguefamily.task.TaskFixtures.idle
import com.obdano.leaguefamily.task.TaskFixtures.login
import com.obdano.leaguefamily.task.TaskFixtures.member
import com.obdano.leaguefamily.task.TaskFixtures.newUser
import com.obdano.leaguefamily.task.TaskFixtures.nextStarted
import com.obdano.leaguefamily.task.TaskFixtures.recruit
import com.obdano.leaguefamily.task.TaskFixtures.retire
import com.obdano.leaguefamily.task.TaskFixtures.row
import com.obdano.leaguefamily.task.TaskFixtures.update
import com.obdano.leaguefamily.task.TaskFixtures.v
import com.obdano.leaguefamily.task.TaskFixtures.waitForDialog
import com.obdano.leaguefamily.task.TaskFixtures.waitForToast
import com.obdano.leaguefamily.task.entity.TaskItem
import com.obdano.leaguefamily.task.person.PersonActivity
import com.obdano.leaguefamily.task.person.entity.MemberItem
import com.obdano.leaguefamily.task.work_info.order.CloseOrderActivity
import com.obdano.leaguefamily.task.work_info.order.OrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class WorkInfoOwnerTest {

    /**
     * Runs during construction, so the owner is logged in before any test method; JUnit builds a
     * new instance, and so a new owner, for each test.
     */
    private val owner = newUser().also {
        agency(it.uid, 1)
        login(it)
    }

    @After
    fun close() = retire(owner.uid)

    /**
     * When item is given, it is attached through an extension property from CloseOrderActivity's
     * companion; the test then expects its title among the visible texts.
     */
    private fun open(taskId: Int, item: TaskItem? = null): WorkInfoActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkInfoActivity::class.java)
        with(WorkInfoActivity) { intent.taskId = taskId }
        if (item != null) with(CloseOrderActivity) { intent.taskItem = item }
        return Robolectric.buildActivity(WorkInfoActivity::class.java, intent).setup().get()
    }

    /**
     * Takes a root view so the same wait serves the detail and the people screen.
     */
    private fun waitForButton(root: View, id: Int, text: String) = waitFor("button $text") {
        root.v<TextView>(id).visibility == View.VISIBLE && root.v<TextView>(id).text.toString() == text
    }

    /** The people screen as the task detail opens it. */
    private fun people(taskId: Int): PersonActivity {
        // Waiting for the management button also waits until the task has loaded with owner
        // rights.
        val detail = open(taskId)
        waitForButton(detail.window.decorView, R.id.btn_positive, "人员管理")
        detail.v<Button>(R.id.btn_positive).performClick()
        val intent = nextStarted(detail)!!
        assertEquals(PersonActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PersonActivity::class.java, intent).setup().get()
    }

    /** The row of uid on the people screen, waiting until its choice button reads text. */
    private fun person(screen: PersonActivity, uid: Int, text: String): View {
        val list = screen.v<RecyclerView>(R.id.rv_person)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<MemberItem, *>
        var rowView: View? = null
        waitFor("$uid: $text") {
            idle()
            val i = adapter.data.indexOfFirst { it.userInfo.uid == uid }
            rowView = if (i < 0) null else list.findViewHolderForAdapterPosition(i)?.itemView
            rowView?.v<Button>(R.id.btn_choice)?.text?.toString() == text
        }
        return rowView!!
    }

    @Test
    fun ownerSelectsConfirmsAppealsAndSettles() {
        // The task is created with cnt = 2, and both candidates sign up with member status 0.
        val taskId = recruit(owner.uid, "管理${owner.uid}", cnt = 2)
        val a = newUser()
        val b = newUser()
        val memberA = member(taskId, a.uid, 0)
        val memberB = member(taskId, b.uid, 0)

        // Recruiting: both sign-ups are listed; choosing one asks first.
        var screen = people(taskId)
        val rowB = person(screen, b.uid, "选择Ta")
        assertTrue(visibleTexts(rowB).contains(b.nickname))
        // Index 2 of the relative drawables is the end drawable; empty bounds would mean the icon
        // was set without a size.
        assertFalse("gender icon has no size", rowB.v<TextView>(R.id.tv_name).compoundDrawablesRelative[2]!!.bounds.isEmpty)
        person(screen, a.uid, "选择Ta").v<Button>(R.id.btn_choice).performClick()
        // The dialog names the chosen user by nickname; confirming moves that member to status 1
        // and the row's button to awaiting confirmation.
        click(waitForDialog("是否确认选择${a.nickname}"), "确认")
        person(screen, a.uid, "等待确认")
        assertEquals(1, row("members", memberA)!!.get("status").asInt)

        // Both were chosen, took the job and reported it done; the task is being settled.
        update("members", memberA, "status" to 5)
        update("members", memberB, "status" to 5)
        update("recruits", taskId, "status" to 2)
        screen = people(taskId)
        assertEquals("等待完结", screen.v<Button>(R.id.btn_operate).text.toString())

        // An appeal needs a reason, then shows as used.
        person(screen, b.uid, "确认完成").v<Button>(R.id.btn_middle).performClick()
        idle()
        val appeal = dialog()!!
        // Submitting with no reason only shows a toast, so the same dialog is reused for the
        // second try.
        appeal.findViewById<View>(R.id.zq_alert_dialog_positive_btn)!!.performClick()
        waitForToast("请填写理由")
        appeal.findViewById<EditText>(R.id.et_appeal)!!.setText("没有按时到场")
        appeal.findViewById<View>(R.id.zq_alert_dialog_positive_btn)!!.performClick()
        waitFor("appealed") { person(screen, b.uid, "确认完成").v<Button>(R.id.btn_middle).text.toString() == "已申诉" }
        assertFalse(person(screen, b.uid, "确认完成").v<Button>(R.id.btn_middle).isEnabled)
        // The appeal is stored as appeal_status 8 with the typed remark, and the button turns into
        // a disabled used label.
        assertEquals(8, row("members", memberB)!!.get("appeal_status").asInt)
        assertEquals("没有按时到场", row("members", memberB)!!.get("appeal_remark").asString)

        // Confirming both lets the owner settle the order.
        person(screen, a.uid, "确认完成").v<Button>(R.id.btn_choice).performClick()
        person(screen, a.uid, "等待放款")
        person(screen, b.uid, "确认完成").v<Button>(R.id.btn_choice).performClick()
        person(screen, b.uid, "等待放款")
        assertEquals(3, row("members", memberB)!!.get("status").asInt)
        waitForButton(screen.window.decorView, R.id.btn_operate, "结算订单")
        screen.v<Button>(R.id.btn_operate).performClick()
        // Settling sets the task to status 3 and leaves a disabled in-progress button.
        waitFor("settled") { row("recruits", taskId)!!.get("status").asInt == 3 }
        waitForButton(screen.window.decorView, R.id.btn_operate, "结算中")
        assertFalse(screen.v<Button>(R.id.btn_operate).isEnabled)
    }

    @Test
    fun ownerSharesAsksToCloseTheOrderAndFollowsItsProgress() {
        val title = "关闭${owner.uid}"
        val taskId = recruit(owner.uid, title)
        // The item carries the real task id and title, which the detail and close screens are
        // checked to show.
        val item = TaskItem("2030-05-02 18:00:00", title, taskId, "浙江省杭州市西湖区", "陪练", "200", null,
                "2030-05-01 09:00:00")
        var detail = open(taskId, item)
        waitForButton(detail.window.decorView, R.id.btn_negative, "申请关闭订单")
        assertTrue(visibleTexts(detail.window.decorView).contains(title))

        // Sharing goes through the share service, which isn't reachable here.
        detail.v<View>(R.id.iv_share).performClick()
        idle()
        // Picking this target ends in the share-failure toast.
        click(dialog()!!, "微信")
        waitForToast("分享失败")

        // The close request needs a reason and a confirmation.
        detail.v<Button>(R.id.btn_negative).performClick()
        val request = nextStarted(detail)!!
        // closeOrderRecruitId, like taskId, is read through the companion and must carry the task
        // id.
        with(CloseOrderActivity) { assertEquals(taskId, request.closeOrderRecruitId) }
        val close = Robolectric.buildActivity(CloseOrderActivity::class.java, request).setup().get()
        assertTrue(visibleTexts(close.window.decorView).contains(title))
        close.v<Button>(R.id.btn_submit).performClick()
        // An empty reason is refused with a toast before any confirmation is asked.
        waitForToast("请描述申请关闭订单的具体原因")
        close.v<EditText>(R.id.et_close_order_reason).setText("活动取消了")
        close.v<Button>(R.id.btn_submit).performClick()
        click(waitForDialog("是否确认提交申请关闭订单"), "确认")
        waitFor("request sent") { close.isFinishing }
        // The request is stored as an appeal object on the recruits row.
        val appeal = row("recruits", taskId)!!.getAsJsonObject("appeal")
        assertEquals("活动取消了", appeal.get("remark").asString)

        // The detail now leads to the progress: applied, under review.
        detail = open(taskId)
        // Once an appeal exists, the negative button leads to the close request's progress
        // instead.
        waitForButton(detail.window.decorView, R.id.btn_negative, "退单详情")
        detail.v<Button>(R.id.btn_negative).performClick()
        val progressIntent = nextStarted(detail)!!
        var progress = Robolectric.buildActivity(OrderDetailsActivity::class.java, progressIntent).setup().get()
        waitFor("progress") { progress.v<TextView>(R.id.tv_apply_reason).text.toString() == "活动取消了" }
        idle()
        // The progress has three steps: submitted, reviewed and refunded. The failed-audit card
        // stays hidden while the request is still under review.
        assertEquals(3, progress.v<RecyclerView>(R.id.rv_step).adapter!!.itemCount)
        assertTrue(visibleTexts(progress.window.decorView).containsAll(listOf("提交申请", "后台审核", "退款完成", title)))
        assertEquals(View.GONE, progress.v<View>(R.id.card_audit_fail).visibility)

        // Refused by the operator: the reason shows and a new request can be made.
        update("recruits", taskId, "appeal" to JsonObject().apply {
            addProperty("status", 6)
            addProperty("remark", "活动取消了")
            addProperty("result", "任务已有人员确认")
        })
        progress = Robolectric.buildActivity(OrderDetailsActivity::class.java, progressIntent).setup().get()
        waitFor("refusal") { progress.v<TextView>(R.id.tv_audit_fail_reason).text.toString() == "任务已有人员确认" }
        progress.v<Button>(R.id.btn_request_close_order).performClick()
        // The page finishes itself and starts a new close request for the same task.
        assertTrue(progress.isFinishing)
        val again = nextStarted(progress)!!
        with(CloseOrderActivity) { assertEquals(taskId, again.closeOrderRecruitId) }
        val close2 = Robolectric.buildActivity(CloseOrderActivity::class.java, again).setup().get()
        assertTrue(visibleTexts(close2.window.decorView).contains(title))
    }
}
