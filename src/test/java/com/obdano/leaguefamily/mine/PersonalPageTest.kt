/*
 * Drives PersonalPageActivity under Robolectric against the test runner's server, whose store is
 * edited under its own lock to seed users, workers and agencies. One test reaches another user's
 * page through a deep link that MainActivity hands on. It checks the introduction, the expert card
 * and the agency list, and that tapping the card starts PersonDetailsActivity with the worker's
 * id. The other test opens the signed-in user's own page and follows the edit button and the
 * settle-in button, whose target depends on the user's cert flag on the server. Both tests first
 * wait for the nickname, since the profile fills in after the page is shown.
 */
package com.obdano.leaguefamily.mine

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.net.Uri
import com.google.gson.JsonArray
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.visibleTexts
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.mine.MineTestData.insert
import com.obdano.leaguefamily.mine.MineTestData.logInNewUser
import com.obdano.leaguefamily.mine.MineTestData.newUser
import com.obdano.leaguefamily.main.MainActivity
import com.obdano.leaguefamily.mine.MineTestData.uid
import com.obdano.leaguefamily.setting.ui.IdentityVerifyActivity
import com.obdano.leaguefamily.setting.ui.UserInfoActivity
import com.obdano.leaguefamily.task.PersonDetailsActivity
import com.obdano.leaguefamily.task.verify.ExpertVerifyActivity
import com.teltaria.framework.R as FrameworkR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 5: a personal page, someone else's (from the scheme) or my own (with "settle in"). */
@RunWith(AppTestRunner::class)
class PersonalPageTest {

    /**
     * setup() takes the activity through create, start and resume so its views exist; the caller's
     * intent carries the uid whose profile is shown.
     */
    private fun open(intent: Intent): PersonalPageActivity =
        Robolectric.buildActivity(PersonalPageActivity::class.java, intent).setup().get()

    /**
     * Polls until the username view shows the expected nickname. The tests treat this as the sign
     * that the profile data has arrived; other views read before then may not be filled yet.
     */
    private fun waitForProfile(page: PersonalPageActivity, nickname: String) =
        waitFor("the profile") { page.findViewById<TextView>(R.id.tv_username)!!.text.toString() == nickname }

    @Test
    fun someonesPage_fromTheScheme_showsProfileExpertsAndAgencies() {
        logInNewUser()
        val other = newUser()
        val store = AppTestRunner.server().store()
        // The store is shared with the server's request handling, so edits hold its lock; this
        // summary is what the page should show as the introduction.
        synchronized(store) { store.get("users", uid(other)).addProperty("summary", "职业陪练") }
        // The worker's id is kept to compare with the appliedId extra later. The skill array [1,
        // 2] is what later shows as two game names on the card.
        val worker = insert(
            "workers", "uid" to uid(other), "status" to 1, "avatar" to "", "name" to "测试达人", "gender" to 2,
            "location" to "浙江省杭州市西湖区", "profession" to 1, "skill" to JsonArray().apply { add(1); add(2) },
            "level" to 2, "region_id" to 1
        ).get("id").asInt
        insert("agencies", "uid" to uid(other), "status" to 1, "logo" to "", "name" to "测试机构",
            "location" to "浙江省杭州市滨江区", "region_id" to 2)

        // A link opens the app's main screen, which hands the scheme on.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("ldleague://user/detail?uid=${uid(other)}")).putExtra("selected", 2)).setup()
        // MainActivity does not show the page itself; the next activity it started is captured and
        // used to build the personal page.
        val page = open(shadowOf(main.get()).nextStartedActivity)
        // The main screen registered with the app-wide EventBus; closing it keeps later tests' posts away.
        main.pause().stop().destroy()
        // other's nickname comes from the user object newUser returned, so the wait matches
        // whatever name was generated.
        waitForProfile(page, other.get("nickname").asString)

        assertEquals("职业陪练", page.findViewById<TextView>(R.id.tv_introduction)!!.text.toString())
        // The edit button is hidden because the page belongs to someone other than the signed-in
        // user.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_edit_data)!!.visibility)
        // Each list starts with its heading.
        val card = page.findViewById<ViewGroup>(R.id.ll_worker)!!.getChildAt(1)
        // Apart from the "擅长" label, the card reads name, then profession and region joined by " ·
        // ", then location, then one game name per skill id.
        assertEquals(listOf("测试达人", "解说 · 浙江", "浙江省杭州市西湖区", "王者荣耀", "英雄联盟"),
            visibleTexts(card).filter { it != "擅长" })
        // The text after the dot differs from the location string, so the region part of this line
        // follows region_id 2 rather than the agency's location.
        assertEquals(listOf("入驻机构", "测试机构 · 江苏南京", "浙江省杭州市滨江区"), visibleTexts(page.findViewById(R.id.ll_agency)!!))

        card.performClick()
        val details = shadowOf(page).nextStartedActivity
        assertEquals(PersonDetailsActivity::class.java.name, details.component!!.className)
        // getIntExtra falls back to -1, so a missing appliedId fails the comparison instead of
        // passing by default.
        assertEquals(worker, details.getIntExtra("appliedId", -1))
    }

    @Test
    fun myEmptyPage_editAndSettleInThroughTheIdentityCheck() {
        val me = logInNewUser()
        // As the Mine tab's "personal page" entry starts it.
        val page = open(Intent().apply { PersonalPageActivity.setUid(this, uid(me)) })
        waitForProfile(page, me.get("nickname").asString)
        // With no summary stored for a new user, the page shows this default introduction.
        assertEquals("这个人很懒，什么都没有留下", page.findViewById<TextView>(R.id.tv_introduction)!!.text.toString())

        page.findViewById<View>(R.id.tv_edit_data)!!.performClick()
        // On the viewer's own page the edit button is usable and starts UserInfoActivity.
        assertEquals(UserInfoActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // Not verified yet: a dialog leads to real-name verification.
        val settle = page.findViewById<View>(R.id.btn_settle)!!
        assertTrue(settle.isShown)
        settle.performClick()
        // The dialog appears only after the page has learned that the user is not verified, so the
        // test polls for it instead of checking at once.
        waitFor("the identity dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(visibleTexts(dialog.window!!.decorView).contains("为保障你的权益，请先完成实名认证"))
        // The positive button comes from the framework's alert dialog layout, hence the id from
        // FrameworkR.
        dialog.findViewById<View>(FrameworkR.id.zq_alert_dialog_positive_btn)!!.performClick()
        assertEquals(IdentityVerifyActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // Verified: straight to expert certification.
        val store = AppTestRunner.server().store()
        // With cert set to true on the server, the same button takes the verified path on its next
        // tap.
        synchronized(store) { store.get("users", uid(me)).addProperty("cert", true) }
        settle.performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the lambda keeps the first
        // non-null one; calling it again for the assert would give null.
        waitFor("expert certification") { shadowOf(page).nextStartedActivity?.also { next = it } != null }
        assertEquals(ExpertVerifyActivity::class.java.name, next!!.component!!.className)
    }
}
