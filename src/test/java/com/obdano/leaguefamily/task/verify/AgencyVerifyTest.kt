/*
 * Drives the agency verification screen end to end under Robolectric. A fresh user fills the
 * seven-row form and submits it, and the test checks the stored agencies row. The screen is then
 * reopened to check that it is read-only while the application is under review. After the row is
 * given a refused status and a reason, the test checks the reason dialog and the resubmit label.
 * It also checks that the re-edit copy, started for a result, saves the change and that its
 * RESULT_OK finishes the refused screen. The fixtures read and write the same backing rows, so
 * each open sees the last update.
 */
package com.obdano.leaguefamily.task.verify

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.task.TaskFixtures.addImages
import com.obdano.leaguefamily.task.TaskFixtures.choose
import com.obdano.leaguefamily.task.TaskFixtures.click
import com.obdano.leaguefamily.task.TaskFixtures.find
import com.obdano.leaguefamily.task.TaskFixtures.formRow
import com.obdano.leaguefamily.task.TaskFixtures.idle
import com.obdano.leaguefamily.task.TaskFixtures.imageFile
import com.obdano.leaguefamily.task.TaskFixtures.login
import com.obdano.leaguefamily.task.TaskFixtures.newUser
import com.obdano.leaguefamily.task.TaskFixtures.pickIcon
import com.obdano.leaguefamily.task.TaskFixtures.row
import com.obdano.leaguefamily.task.TaskFixtures.type
import com.obdano.leaguefamily.task.TaskFixtures.update
import com.obdano.leaguefamily.task.TaskFixtures.v
import com.obdano.leaguefamily.task.TaskFixtures.waitForDialog
import com.obdano.leaguefamily.task.TaskFixtures.waitForToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AgencyVerifyTest {

    /**
     * Builds and sets up the activity, then waits until the form adapter reports all seven rows
     * and runs the fixtures' idle step, so row indexes 0 to 6 resolve to bound views. A null
     * intent opens the normal screen; passing the re-edit intent from a refused screen opens the
     * editable copy.
     */
    private fun open(intent: android.content.Intent? = null): Pair<AgencyVerifyActivity, RecyclerView> {
        val screen = Robolectric.buildActivity(AgencyVerifyActivity::class.java, intent).setup().get()
        val form = screen.v<RecyclerView>(R.id.rcv_form)
        waitFor("form") { form.adapter!!.itemCount == 7 }
        idle()
        return screen to form
    }

    @Test
    fun agencySubmitsIsShownUnderReviewAndReeditsARefusal() {
        val me = newUser()
        login(me)
        val (screen, form) = open()
        // A fresh user has no application yet, so the status badge starts hidden.
        assertEquals(View.GONE, screen.v<View>(R.id.iv_verify_status).visibility)
        pickIcon(form, 0, imageFile("agency_logo.png"))
        // The name carries the uid so the value checked after every reload belongs to this user.
        type(form, 1, "星光俱乐部${me.uid}")
        choose(form, 2)
        type(form, 3, "张三")
        type(form, 4, "33010219900101123X")
        type(form, 5, me.mobile)
        addImages(form, 6, imageFile("proof_a.png"), imageFile("proof_b.png"))
        screen.v<TextView>(R.id.btn_submit).performClick()
        waitForToast("提交成功")
        // Submitting sets RESULT_OK for the caller. The saved row then holds status 2, which the
        // read-only checks below rely on, keeps both proof images and has a logo uploaded to an
        // http URL.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = find("agencies") { it.get("uid").asInt == me.uid }!!
        assertEquals(2, saved.get("status").asInt)
        assertEquals("星光俱乐部${me.uid}", saved.get("name").asString)
        assertEquals(2, saved.getAsJsonArray("identity_proof").size())
        assertTrue(saved.get("logo").asString.startsWith("http"))
        val id = saved.get("id").asInt

        // Under review: read-only with a badge and no submit button.
        open().let { (reviewing, reviewForm) ->
            assertEquals(View.VISIBLE, reviewing.v<View>(R.id.iv_verify_status).visibility)
            assertEquals(View.GONE, reviewing.v<View>(R.id.btn_submit).visibility)
            // Row 1 is the name row; under review its field keeps the saved text but is disabled.
            val name = formRow(reviewForm, 1).v<EditText>(R.id.et_info_value)
            assertEquals("星光俱乐部${me.uid}", name.text.toString())
            assertFalse(name.isEnabled)
        }

        // Refused: the reason shows on tap; resubmitting opens an editable copy whose success
        // closes both.
        update("agencies", id, "status" to 0, "reason" to "证明材料不清晰")
        val refused = open().first
        refused.v<View>(R.id.tv_status_desc).performClick()
        click(waitForDialog("证明材料不清晰"), "确定")
        // A refused application relabels the submit button as a resubmit action instead of hiding
        // it.
        assertEquals("重新提交入驻审核", refused.v<TextView>(R.id.btn_submit).text.toString())
        refused.v<View>(R.id.btn_submit).performClick()
        // The resubmit button does not edit in place: it starts a copy of this screen for a
        // result, marked by the REEDIT_MODE extra.
        val request = shadowOf(refused).nextStartedActivityForResult
        assertTrue(request.intent.getBooleanExtra(AgencyVerifyActivity.REEDIT_MODE, false))
        open(request.intent).let { (copy, copyForm) ->
            type(copyForm, 1, "星光电竞${me.uid}")
            copy.v<TextView>(R.id.btn_submit).performClick()
            // Success on the copy is detected by it finishing, then by its RESULT_OK.
            waitFor("resubmitted") { copy.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(copy).resultCode)
        }
        // The same row id is updated rather than a new row added, and its status goes back to 2.
        val resent = row("agencies", id)!!
        assertEquals(2, resent.get("status").asInt)
        assertEquals("星光电竞${me.uid}", resent.get("name").asString)
        // Returning RESULT_OK to the refused screen is what finishes it, so both screens close.
        shadowOf(refused).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(refused.isFinishing)
    }
}
