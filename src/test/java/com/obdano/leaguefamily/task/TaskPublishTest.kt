/*
 * Tests task publishing: the hall's publish button, the form screen, the prepay dialog, the
 * server's refusal, the guards for guests and unsettled users, and the result screen. Each test
 * makes its own users and agency rows. hall() selects region 1, builds MainActivity on the hall
 * and waits for the page that holds the publish button. In two tests the session is stored after
 * the hall is built, and the click reads it, which is how one screen serves several users in turn.
 * close() destroys any activity that was built and restores the region read when the test instance
 * was made.
 */
package com.obdano.leaguefamily.task

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.login.LoginActivity
import com.obdano.leaguefamily.main.MainActivity
import com.obdano.leaguefamily.main.RegionSelectHelper
import com.obdano.leaguefamily.task.TaskFixtures.agency
import com.obdano.leaguefamily.task.TaskFixtures.choose
import com.obdano.leaguefamily.task.TaskFixtures.click
import com.obdano.leaguefamily.task.TaskFixtures.dialog
import com.obdano.leaguefamily.task.TaskFixtures.find
import com.obdano.leaguefamily.task.TaskFixtures.idle
import com.obdano.leaguefamily.task.TaskFixtures.login
import com.obdano.leaguefamily.task.TaskFixtures.newUser
import com.obdano.leaguefamily.task.TaskFixtures.nextStarted
import com.obdano.leaguefamily.task.TaskFixtures.selectRegion
import com.obdano.leaguefamily.task.TaskFixtures.shown
import com.obdano.leaguefamily.task.TaskFixtures.texts
import com.obdano.leaguefamily.task.TaskFixtures.type
import com.obdano.leaguefamily.task.TaskFixtures.v
import com.obdano.leaguefamily.task.TaskFixtures.waitForDialog
import com.obdano.leaguefamily.task.TaskFixtures.waitForToast
import com.obdano.leaguefamily.task.verify.AgencyVerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

@RunWith(AppTestRunner::class)
class TaskPublishTest {

    private val region = RegionSelectHelper.get().currentRegion
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        RegionSelectHelper.get().selectRegion(region)
    }

    /** The task hall with its publish button, for a user who signs in afterwards. */
    private fun hall(): MainActivity {
        // Set before the activity is built, so the hall opens in the default region.
        selectRegion(1)
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("selected", 1)).setup()
        val main = controller!!.get()
        waitFor("task page") {
            main.supportFragmentManager.findFragmentByTag("Schedule")!!.childFragmentManager.findFragmentByTag("f0")?.view != null
        }
        return main
    }

    /**
     * The button sits on the hall's child page "f0", so this only works after hall() has waited
     * for that page.
     */
    private fun publishButton(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("Schedule")!!
            .childFragmentManager.findFragmentByTag("f0")!!.requireView().v<android.view.View>(R.id.btn_submit)

    @Test
    fun settledAgencyPublishesATaskAndTheUnpaidPrepayKeepsTheForm() {
        val user = newUser()
        // Status 1 is an approved agency, the only state in this file that reaches the form.
        agency(user.uid, 1)
        val main = hall()
        // The session is saved after the hall is up; the click that follows is what sees it.
        login(user)
        publishButton(main).performClick()
        var started: Intent? = null
        // The start is not immediate, so poll, keeping the intent because nextStarted() removes
        // each intent it returns.
        waitFor("publish screen") { nextStarted(main)?.also { started = it } != null }
        assertEquals(TaskPublishActivity::class.java.name, started!!.component!!.className)

        // Robolectric records the intent but does not launch the screen, so it is built here from
        // that intent.
        val screen = Robolectric.buildActivity(TaskPublishActivity::class.java, started).setup().get()
        val form = screen.v<RecyclerView>(R.id.rcv_form)
        // Eleven rows: title, salary, head count, three time choices, area, address, requirements,
        // profession and games.
        waitFor("form") { form.adapter!!.itemCount == 11 }
        val title = "发布${user.uid}"
        type(form, 0, title)
        // A number too long for an Int is taken as 0 rather than ending the app.
        type(form, 1, "99999999999")
        // Typed over the long number; this is the salary the store must keep.
        type(form, 1, "150")
        type(form, 2, "2")
        for (time in 3..5) {
            // With no options named, choose() just confirms each dialog's preselected value.
            choose(form, time)
        }
        choose(form, 6)
        type(form, 7, "文三路8号")
        type(form, 8, "会打王者荣耀")
        choose(form, 9)
        // Ticking 英雄联盟 is expected to store game id 2.
        choose(form, 10, "英雄联盟")
        assertEquals("陪练", shown(form, 9))
        assertEquals("英雄联盟", shown(form, 10))
        // Row 4 is the start time; its text is kept so it can be compared with the stored value.
        val picked = shown(form, 4)

        // Submit stores the task and opens the prepay dialog with the server's figures.
        screen.v<TextView>(R.id.btn_submit).performClick()
        val prepay = waitForDialog("薪资预缴")
        // The figures come from the server and show up after the dialog does: 150 × 2 people =
        // 300.00, plus a 5% fee of 15.00, gives 315.00.
        waitFor("prepay figures") { texts(prepay).any { it.contains("最终需缴金额：315.00") } }
        assertTrue(texts(prepay).any { it.contains("任务总薪资：300.00") && it.contains("平台服务费率：5%") })
        // The task row is stored on submit, before any payment.
        val task = find("recruits") { it.get("title").asString == title }!!
        assertEquals("150", task.get("salary").asString)
        assertEquals(2, task.get("cnt").asInt)
        assertEquals(11, task.get("member_type").asInt)
        assertEquals("[2]", task.get("game_id").toString())
        assertEquals("文三路8号", task.get("address").asString)
        // The row shows the time to the minute; the store keeps it with ":00" seconds added.
        assertEquals(picked.substring(0, 16) + ":00", task.get("start_date").asString)
        assertTrue(task.get("location").asString.isNotEmpty())
        assertEquals(user.uid, task.get("uid").asInt)

        // Alipay answers "not paid": the dialog reports it and nothing is marked paid.
        prepay.v<TextView>(R.id.tv_pay).performClick()
        // The failure is reported by a toast; the text after 支付失败 is not checked.
        waitFor("alipay answer") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.startsWith("支付失败") == true }
        assertTrue(prepay.isShowing)
        assertFalse(find("recruits") { it.get("title").asString == title }!!.get("paid").asBoolean)

        // Giving up: confirm, then the failure notice; the dialog closes and the form stays filled.
        prepay.v<TextView>(R.id.tv_cancel).performClick()
        // Lets the cancel click's confirmation dialog appear before waitForDialog looks for it.
        idle()
        // Giving up takes two dialogs in a row: the confirmation, then the notice to publish
        // again.
        click(waitForDialog("确认放弃支付吗"), "确认")
        click(waitForDialog("当前未完成支付，请重新发布任务"), "确认")
        assertFalse(prepay.isShowing)
        // The screen neither finishes nor opens another screen, and the form keeps the typed
        // title.
        assertFalse(screen.isFinishing)
        assertNull(nextStarted(screen))
        assertEquals(title, TaskFixtures.formRow(form, 0).v<TextView>(R.id.et_info_value).text.toString())
    }

    @Test
    fun publishButtonSendsGuestsToLoginAndUnsettledUsersToReviewOrCertify() {
        val main = hall()
        publishButton(main).performClick()
        idle()
        // A guest is sent to the login screen.
        assertEquals(LoginActivity::class.java.name, nextStarted(main)!!.component!!.className)

        // Reviewing agency: a notice only.
        val reviewing = newUser()
        // Status 2 is an agency still under review.
        agency(reviewing.uid, 2)
        login(reviewing)
        publishButton(main).performClick()
        val notice = waitForDialog("机构认证正在审核中")
        click(notice, "知道了")
        // Closing the review notice starts nothing.
        assertNull(nextStarted(main))

        // No agency: the prompt leads to agency certification.
        login(newUser())
        publishButton(main).performClick()
        click(waitForDialog("未完成机构认证，机构认证完成可发布任务"), "去认证")
        assertEquals(AgencyVerifyActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }

    @Test
    fun publishFormChecksRequiredFieldsAndShowsTheServersRefusal() {
        val user = newUser()
        agency(user.uid, 1)
        login(user)
        // Built with no intent; the form needs no extras.
        val screen = Robolectric.buildActivity(TaskPublishActivity::class.java).setup().get()
        val form = screen.v<RecyclerView>(R.id.rcv_form)
        waitFor("form") { form.adapter!!.itemCount == 11 }

        screen.v<TextView>(R.id.btn_submit).performClick()
        // The required fields are checked in form order: the title first, then the salary.
        waitForToast("请填写工作名称")
        type(form, 0, "拒绝${user.uid}")
        screen.v<TextView>(R.id.btn_submit).performClick()
        waitForToast("请填写薪水")

        // Everything filled but zero people: the server refuses and no prepay dialog opens.
        type(form, 1, "100")
        type(form, 2, "0")
        for (time in 3..5) {
            choose(form, time)
        }
        choose(form, 6)
        type(form, 7, "地址")
        type(form, 8, "要求")
        choose(form, 9)
        choose(form, 10, "王者荣耀")
        screen.v<TextView>(R.id.btn_submit).performClick()
        // The toast shows the server's refusal text.
        waitForToast("薪酬和人数必须大于0")
        assertNull(dialog()?.takeIf { texts(it).contains("薪资预缴") })
        // The refused task was never stored.
        assertNull(find("recruits") { it.get("title").asString == "拒绝${user.uid}" })

        // Back asks before leaving.
        screen.onBackPressed()
        // Leaving without saving finishes the screen.
        click(waitForDialog("填写内容未保存，确定离开？"), "放弃保存")
        assertTrue(screen.isFinishing)
    }

    @Test
    fun publishResultNeedsATaskAndOffersSharing() {
        // Without the TASK_ID extra the result screen shows an error toast and finishes.
        val none = Robolectric.buildActivity(TaskPublishResultActivity::class.java).setup().get()
        waitForToast("数据异常")
        assertTrue(none.isFinishing)

        val intent = Intent(RuntimeEnvironment.getApplication(), TaskPublishResultActivity::class.java)
                .putExtra(TaskPublishResultActivity.TASK_ID, 12)
        val screen = Robolectric.buildActivity(TaskPublishResultActivity::class.java, intent).setup().get()
        screen.v<android.view.View>(R.id.item_share_wechat).performClick()
        // A failed share only shows a toast; the screen stays open.
        waitForToast("分享失败")
        assertFalse(screen.isFinishing)
    }
}
