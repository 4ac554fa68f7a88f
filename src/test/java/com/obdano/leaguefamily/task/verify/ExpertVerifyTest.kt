/*
 * Exercises the expert verification flow. The fourteen-row form is prefilled from the real-name
 * record and submitted into the workers table, and the application then appears in the "my
 * certifications" list. From there the test opens its read-only detail and follows the
 * refusal-and-resubmit path. A second test checks that the list's scroll-triggered load shows
 * twenty rows, with the renamed one once, rather than extra copies. A third checks that the
 * required markers and submit checks switch with the chosen profession. Tests change the current
 * region, so the region captured when the instance is built is restored after each test.
 */
package com.obdano.leaguefamily.task.verify

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.visibleTexts
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.main.RegionSelectHelper
import com.obdano.leaguefamily.task.TaskFixtures.addImages
import com.obdano.leaguefamily.task.TaskFixtures.choose
import com.obdano.leaguefamily.task.TaskFixtures.chooseAt
import com.obdano.leaguefamily.task.TaskFixtures.click
import com.obdano.leaguefamily.task.TaskFixtures.find
import com.obdano.leaguefamily.task.TaskFixtures.formRow
import com.obdano.leaguefamily.task.TaskFixtures.idle
import com.obdano.leaguefamily.task.TaskFixtures.imageFile
import com.obdano.leaguefamily.task.TaskFixtures.login
import com.obdano.leaguefamily.task.TaskFixtures.newUser
import com.obdano.leaguefamily.task.TaskFixtures.nextStarted
import com.obdano.leaguefamily.task.TaskFixtures.pickIcon
import com.obdano.leaguefamily.task.TaskFixtures.row
import com.obdano.leaguefamily.task.TaskFixtures.selectRegion
import com.obdano.leaguefamily.task.TaskFixtures.shown
import com.obdano.leaguefamily.task.TaskFixtures.type
import com.obdano.leaguefamily.task.TaskFixtures.update
import com.obdano.leaguefamily.task.TaskFixtures.v
import com.obdano.leaguefamily.task.TaskFixtures.waitForDialog
import com.obdano.leaguefamily.task.TaskFixtures.waitForToast
import com.obdano.leaguefamily.task.TaskFixtures.worker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class ExpertVerifyTest {

    /**
     * JUnit builds a new instance per test, so this captures the region before the test's
     * selectRegion call.
     */
    private val region = RegionSelectHelper.get().currentRegion

    @After
    fun restoreRegion() = RegionSelectHelper.get().selectRegion(region)

    /**
     * Used for both the verify screen and the detail screen, which share the form layout. It waits
     * for the expected row count, then idles so formRow finds bound views.
     */
    private fun form(screen: android.app.Activity, rows: Int): RecyclerView {
        val form = screen.v<RecyclerView>(R.id.rcv_form)
        waitFor("form") { form.adapter!!.itemCount == rows }
        idle()
        return form
    }

    @Test
    fun expertSubmitsSeesTheApplicationAndResubmitsARefusedOne() {
        selectRegion(1)
        val me = newUser()
        login(me)
        val screen = Robolectric.buildActivity(ExpertVerifyActivity::class.java).setup().get()
        var form = form(screen, 14)
        // Name and ID come from the real-name record, masked and locked; the mobile is prefilled.
        val idNo = "3301021990" + String.format("%08d", me.uid)
        assertEquals("测试${me.uid}", formRow(form, 1).v<EditText>(R.id.et_info_value).text.toString())
        assertEquals(idNo.replaceRange(3, 14, "***********"), formRow(form, 3).v<EditText>(R.id.et_info_value).text.toString())
        assertFalse(formRow(form, 3).v<EditText>(R.id.et_info_value).isEnabled)
        assertEquals(me.mobile, formRow(form, 7).v<EditText>(R.id.et_info_value).text.toString())
        // The right-hand title button leads to the user's own applications.
        screen.v<View>(R.id.tv_right_button).performClick()
        assertEquals(MyVerifyActivity::class.java.name, nextStarted(screen)!!.component!!.className)

        // Rows 2, 4, 5, 6, 8 and 10 are chosen without naming a value. The stored fields checked
        // below are 1 for the profession, gender, edu and level.
        pickIcon(form, 0, imageFile("expert_avatar.png"))
        choose(form, 2)
        choose(form, 4)
        choose(form, 5)
        choose(form, 6)
        choose(form, 8)
        // Row 9 is multi-select; the two named games are saved as a two-element skill array.
        choose(form, 9, "王者荣耀", "和平精英")
        choose(form, 10)
        type(form, 12, "五年解说经验")
        addImages(form, 13, imageFile("expert_photo.png"))
        // The profession must be commentator here, because that choice makes the summary in row 12
        // required, as the last test shows.
        assertEquals("解说", shown(form, 8))
        screen.v<TextView>(R.id.btn_submit).performClick()
        waitForToast("提交成功")
        // Unlike the agency screen, this one finishes itself after the success toast.
        assertTrue(screen.isFinishing)
        val saved = find("workers") { it.get("uid").asInt == me.uid }!!
        assertEquals(2, saved.get("status").asInt)
        assertEquals(1, saved.get("profession").asInt)
        assertEquals(1, saved.get("gender").asInt)
        assertEquals(1, saved.get("edu").asInt)
        assertEquals(1, saved.get("level").asInt)
        // The two chosen games are stored as skill ids 1 and 3; the set comparison ignores their
        // order.
        assertEquals(setOf(1, 3), saved.getAsJsonArray("skill").map { it.asInt }.toSet())
        assertEquals("五年解说经验", saved.get("summary").asString)
        // The stored name comes from the real-name record; no row was typed for it.
        assertEquals("测试${me.uid}", saved.get("name").asString)
        assertTrue(saved.get("avatar").asString.startsWith("http"))
        assertEquals(1, saved.getAsJsonArray("picture").size())
        assertTrue(saved.getAsJsonArray("picture")[0].asString.startsWith("http"))
        val id = saved.get("id").asInt

        // It is listed under "my certifications" as under review, and opens read-only.
        val mine = Robolectric.buildActivity(MyVerifyActivity::class.java).setup().get()
        val list = mine.v<RecyclerView>(R.id.rcv_list)
        waitFor("my list") { list.adapter!!.itemCount == 1 }
        idle()
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The list item shows the name, the level joined with the profession, and the region.
        assertTrue(visibleTexts(item).containsAll(listOf("测试${me.uid}", "1级解说", "浙江")))
        item.performClick()
        val detailIntent = nextStarted(mine)!!
        // The detail is opened by the application id carried in VERIFY_ID.
        assertEquals(id, detailIntent.getIntExtra(MyVerifyDetailActivity.VERIFY_ID, 0))
        var detail = Robolectric.buildActivity(MyVerifyDetailActivity::class.java, detailIntent).setup().get()
        form = form(detail, 14)
        assertEquals("解说", shown(form, 8))
        // Multi-select values are shown joined by commas; splitting makes the check independent of
        // order.
        assertEquals(setOf("王者荣耀", "和平精英"), shown(form, 9).split(",").toSet())
        assertFalse(formRow(form, 12).v<EditText>(R.id.et_info_value).isEnabled)
        assertEquals(View.GONE, detail.v<View>(R.id.btn_submit).visibility)

        // Refused: the reason shows on tap and the application can be sent again.
        update("workers", id, "status" to 0, "reason" to "照片不清晰")
        // Rebuilt from the same intent so the detail reloads the refused state.
        detail = Robolectric.buildActivity(MyVerifyDetailActivity::class.java, detailIntent).setup().get()
        form(detail, 14)
        detail.v<View>(R.id.tv_status_desc).performClick()
        click(waitForDialog("照片不清晰"), "确定")
        detail.v<View>(R.id.btn_submit).performClick()
        // The resubmit button starts the expert screen again with this application loaded. It
        // hides the right-hand button and keeps the stored choices.
        val again = Robolectric.buildActivity(ExpertVerifyActivity::class.java, nextStarted(detail)!!).setup().get()
        form = form(again, 14)
        assertEquals(View.GONE, again.v<View>(R.id.tv_right_button).visibility)
        assertEquals("解说", shown(form, 8))
        type(form, 12, "六年解说经验")
        again.v<TextView>(R.id.btn_submit).performClick()
        waitFor("resubmitted") { again.isFinishing }
        val resent = row("workers", id)!!
        assertEquals(2, resent.get("status").asInt)
        assertEquals("六年解说经验", resent.get("summary").asString)
        // No avatar was picked again, so the resubmission keeps the URL uploaded by the first
        // submit.
        assertEquals(saved.get("avatar").asString, resent.get("avatar").asString)
    }

    @Test
    fun aFullListOfMyApplicationsScrolledToItsEndShowsEachOnce() {
        val me = newUser()
        login(me)
        // Twenty applications, all in status 2, make what the test waits for as a full page.
        val ids = (1..20).map { worker(me.uid, "申请$it", status = 2) }
        val mine = Robolectric.buildActivity(MyVerifyActivity::class.java).setup().get()
        val list = mine.v<RecyclerView>(R.id.rcv_list)
        waitFor("a full page") { list.adapter!!.itemCount == 20 }
        // Renaming the last row before scrolling makes the reload visible: the new name can only
        // appear if the list is fetched again.
        update("workers", ids.last(), "name" to "改名申请")
        // The scroll load fetches the list again: it shows the change once, not a second copy.
        list.scrollBy(0, 100_000)
        waitFor("the scroll load") { visibleTexts(list).contains("改名申请") }
        // The count must still be twenty after the reload.
        assertEquals(20, list.adapter!!.itemCount)
    }

    @Test
    fun requiredFieldsFollowTheChosenProfession() {
        val me = newUser()
        login(me)
        val screen = Robolectric.buildActivity(ExpertVerifyActivity::class.java).setup().get()
        val form = form(screen, 14)
        pickIcon(form, 0, imageFile("rule_avatar.png"))
        choose(form, 2)
        choose(form, 6)

        // A referee (not on camera) must give a level and certificates.
        chooseAt(form, 8, 1)
        assertEquals("裁判", shown(form, 8))
        assertEquals(View.VISIBLE, formRow(form, 10).v<View>(R.id.tv_required).visibility)
        // Row 10 is the level and row 12 the summary; the required markers swap between them with
        // the profession.
        assertEquals(View.GONE, formRow(form, 12).v<View>(R.id.tv_required).visibility)
        screen.v<TextView>(R.id.btn_submit).performClick()
        // A referee without a level is stopped by the level toast.
        waitForToast("请填写等级")

        // A commentator (on camera) needs a summary instead.
        chooseAt(form, 8, 0)
        // Switching back to commentator moves the required marker from the level to the summary.
        assertEquals(View.GONE, formRow(form, 10).v<View>(R.id.tv_required).visibility)
        assertEquals(View.VISIBLE, formRow(form, 12).v<View>(R.id.tv_required).visibility)
        screen.v<TextView>(R.id.btn_submit).performClick()
        waitForToast("请填写个人简介")
        // Neither blocked submit wrote anything: no workers row exists for this user.
        assertEquals(null, find("workers") { it.get("uid").asInt == me.uid })
    }
}
