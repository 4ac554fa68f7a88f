/*
 * Checks the expert list inside MainActivity's schedule tab: which workers of the selected region
 * appear, how the game and profession chips filter them, and where a row tap or the move-in button
 * leads. Each test instance creates four users, and the test ends worker names with the first
 * user's uid so names() ignores other rows. close() destroys the main activity, passes the users'
 * uids to retire, and restores the region that was current when the instance was made, because
 * region selection is shared with later tests.
 */
package com.obdano.leaguefamily.task

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.chip.ChipGroup
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.visibleTexts
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.login.LoginActivity
import com.obdano.leaguefamily.main.MainActivity
import com.obdano.leaguefamily.main.RegionSelectHelper
import com.obdano.leaguefamily.task.TaskFixtures.click
import com.obdano.leaguefamily.task.TaskFixtures.idle
import com.obdano.leaguefamily.task.TaskFixtures.login
import com.obdano.leaguefamily.task.TaskFixtures.newUser
import com.obdano.leaguefamily.task.TaskFixtures.retire
import com.obdano.leaguefamily.task.TaskFixtures.nextStarted
import com.obdano.leaguefamily.task.TaskFixtures.selectRegion
import com.obdano.leaguefamily.task.TaskFixtures.v
import com.obdano.leaguefamily.task.TaskFixtures.worker
import com.obdano.leaguefamily.task.entity.PersonnelItem
import com.obdano.leaguefamily.task.verify.ExpertVerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

@RunWith(AppTestRunner::class)
class PersonnelTest {

    /**
     * Captured when the instance is made, before the test selects region 3, so close() can put it
     * back.
     */
    private val region = RegionSelectHelper.get().currentRegion
    private val experts = List(4) { newUser() }
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        // The controller stays null if the test stopped before building MainActivity, and then the
        // calls are skipped.
        controller?.pause()?.stop()?.destroy()
        retire(*experts.map { it.uid }.toIntArray())
        RegionSelectHelper.get().selectRegion(region)
    }

    @Test
    fun expertsOfTheRegionFilterByGameAndProfessionAndOpenTheirDetails() {
        val tag = experts[0].uid
        val referee = "裁判$tag"
        val coach = "教练$tag"
        // Referee: region 3, profession 2, skill 1. The coach is also in region 3, with profession
        // 3 and skill 2. The third worker is in region 1 and the fourth has status 2, and the list
        // below expects only referee and coach.
        val refereeId = worker(experts[0].uid, referee, region = 3, profession = 2, skills = intArrayOf(1))
        worker(experts[1].uid, coach, region = 3, profession = 3, skills = intArrayOf(2))
        worker(experts[2].uid, "杭州$tag", region = 1)
        worker(experts[3].uid, "审核中$tag", status = 2, region = 3)
        selectRegion(3)

        // The "selected" extra picks the tab at index 1, whose fragment is tagged "Schedule".
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("selected", 1)).setup()
        val main = controller!!.get()
        // The "电竞人员" tab is tapped through its text view's parent.
        val hall = main.supportFragmentManager.findFragmentByTag("Schedule")!!
        (TaskFixtures.findText(hall.requireView(), "电竞人员")!!.parent as View).performClick()
        var personnel: Fragment? = null
        // The pager names its pages "f" plus the item id, so "f1" is the second page. The wait
        // lasts until that fragment exists and has a view, and the fragment is kept.
        waitFor("personnel page") { hall.childFragmentManager.findFragmentByTag("f1")?.takeIf { it.view != null }?.also { personnel = it } != null }
        val page = personnel!!.requireView()
        val list = page.v<RecyclerView>(R.id.rv_list)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<PersonnelItem, *>
        // Keeps only names ending in this test's tag, in adapter order, so other rows on the page
        // do not affect the comparisons.
        fun names() = adapter.data.map { it.name }.filter { it.endsWith("$tag") }

        // Approved experts of the region only.
        waitFor("experts") { names().toSet() == setOf(referee, coach) }
        // idle() lets the RecyclerView lay out its rows; until then
        // findViewHolderForAdapterPosition can return null.
        idle()
        val row = list.findViewHolderForAdapterPosition(adapter.data.indexOfFirst { it.name == referee })!!.itemView
        // The visible texts are the failure message, so a mismatch shows what the row actually
        // held.
        assertTrue(visibleTexts(row).toString(),
                visibleTexts(row).containsAll(listOf(referee, "广东省深圳市南山区", "裁判", "王者荣耀")))

        // Game and profession chips narrow the list.
        val games = page.v<ChipGroup>(R.id.chip_group_game)
        val types = page.v<ChipGroup>(R.id.chip_group_type)
        // The checks below rely on the chip groups' children, so the test waits until both groups
        // hold their full chip counts.
        waitFor("chips") { games.childCount == 4 && types.childCount == 3 }
        // Worked through: game 英雄联盟 keeps the coach (skill 2); adding profession 裁判 removes
        // everyone, so the filters combine; setting the game back to 全部 leaves only the referee.
        click(games, "英雄联盟")
        waitFor("game filter") { names() == listOf(coach) }
        click(types, "裁判")
        waitFor("nobody") { names().isEmpty() }
        click(games, "全部")
        waitFor("profession filter") { names() == listOf(referee) }

        // A guest is sent to login; a signed-in user sees the expert's page.
        val refereeRow = { list.findViewHolderForAdapterPosition(adapter.data.indexOfFirst { it.name == referee })!!.itemView }
        idle()
        refereeRow().performClick()
        // Without a login, a row tap starts LoginActivity instead of the details.
        assertEquals(LoginActivity::class.java.name, nextStarted(main)!!.component!!.className)
        // A new, signed-in user who is not one of the experts taps the same row.
        login(newUser())
        refereeRow().performClick()
        val details = nextStarted(main)!!
        // appliedId is read through an extension that PersonDetailsActivity's companion defines,
        // hence the with block.
        with(PersonDetailsActivity) { assertEquals(refereeId, details.appliedId) }
        val screen = Robolectric.buildActivity(PersonDetailsActivity::class.java, details).setup().get()
        waitFor("details") { visibleTexts(screen.window.decorView).contains(referee) }
        idle()
        assertTrue(visibleTexts(screen.window.decorView).containsAll(
                listOf("裁判", "广东省深圳市南山区", "$referee 的简介", "王者荣耀")))
        assertEquals(View.VISIBLE, screen.v<View>(R.id.iv_level).visibility)
        // The action-photo list is expected to hold exactly one item for this worker.
        assertEquals(1, screen.v<RecyclerView>(R.id.rv_action_photo).adapter!!.itemCount)

        // The move-in button leads a signed-in user to expert certification.
        page.v<View>(R.id.btn_submit).performClick()
        assertEquals(ExpertVerifyActivity::class.java.name, nextStarted(main)!!.component!!.className)
        assertFalse(main.isFinishing)
    }
}
