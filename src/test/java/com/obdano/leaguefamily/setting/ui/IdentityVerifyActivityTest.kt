/*
 * Submits real-name verification through IdentityVerifyActivity for a user who is not yet
 * certified. Submit is enabled only after the agreement box is ticked, and each submission goes
 * through a confirmation dialog that repeats the name and ID number. After the success toast, the
 * screen masks and locks both fields, hides the agreement panel, and the server record holds cert
 * true and the plain name. A freshly built screen shows the same masked, locked state.
 */
package com.obdano.leaguefamily.setting.ui

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.task.TaskFixtures.click
import com.obdano.leaguefamily.task.TaskFixtures.idle
import com.obdano.leaguefamily.task.TaskFixtures.login
import com.obdano.leaguefamily.task.TaskFixtures.newUser
import com.obdano.leaguefamily.task.TaskFixtures.row
import com.obdano.leaguefamily.task.TaskFixtures.v
import com.obdano.leaguefamily.task.TaskFixtures.waitForDialog
import com.obdano.leaguefamily.task.TaskFixtures.waitForToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class IdentityVerifyActivityTest {

    @Test
    fun userVerifiesTheirRealNameAndTheFieldsLock() {
        val me = newUser(cert = false, bank = false)
        login(me)
        val screen = Robolectric.buildActivity(IdentityVerifyActivity::class.java).setup().get()
        // The button's text "提交认证" marks that the screen has loaded and found the user unverified.
        waitFor("loaded") { screen.v<TextView>(R.id.tv_submit).text.toString() == "提交认证" }
        val submit = screen.v<TextView>(R.id.tv_submit)
        screen.v<EditText>(R.id.et_real_name).setText("王小明")
        screen.v<EditText>(R.id.et_id_code).setText("33010219900101123")
        // Filled fields alone do not enable submit; the agreement checkbox must be ticked too.
        assertFalse(submit.isEnabled)
        screen.v<CheckBox>(R.id.cb_agreement).isChecked = true
        assertTrue(submit.isEnabled)

        // A malformed ID is refused by the server and the form stays editable.
        submit.performClick()
        // The dialog repeats the name with the ID number in full-width parentheses, and "确定"
        // confirms the submission.
        click(waitForDialog("王小明（33010219900101123）"), "确定")
        waitForToast("身份证号格式不正确")
        assertTrue(screen.v<EditText>(R.id.et_real_name).isEnabled)
        // The 17-character ID leaves cert false on the server.
        assertFalse(row("users", me.uid)!!.get("cert").asBoolean)

        screen.v<EditText>(R.id.et_id_code).setText("33010219900101123X")
        submit.performClick()
        click(waitForDialog("王小明（33010219900101123X）"), "确定")
        waitForToast("认证成功")
        // The name keeps only its last character: "王小明" becomes "**明". The ID keeps its first
        // three and last four characters, so 18 characters become 3 + 11 asterisks + 4.
        assertEquals("**明", screen.v<EditText>(R.id.et_real_name).text.toString())
        assertEquals("330***********123X", screen.v<EditText>(R.id.et_id_code).text.toString())
        assertFalse(screen.v<EditText>(R.id.et_id_code).isEnabled)
        assertEquals("已认证", submit.text.toString())
        assertFalse(submit.isEnabled)
        assertEquals(View.GONE, screen.v<View>(R.id.panel_agreement).visibility)
        val user = row("users", me.uid)!!
        assertTrue(user.get("cert").asBoolean)
        // The server stores the unmasked name; only the screen masks it.
        assertEquals("王小明", user.get("card_name").asString)

        // Coming back shows the locked, masked record.
        val again = Robolectric.buildActivity(IdentityVerifyActivity::class.java).setup().get()
        waitFor("verified") { again.v<TextView>(R.id.tv_submit).text.toString() == "已认证" }
        // idle() lets the screen finish filling the fields after the status text appears, before
        // their text is read.
        idle()
        assertEquals("330***********123X", again.v<EditText>(R.id.et_id_code).text.toString())
        assertFalse(again.v<EditText>(R.id.et_real_name).isEnabled)
    }
}
