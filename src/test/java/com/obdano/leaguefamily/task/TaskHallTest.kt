/*
 * Runs the main screen's task hall against the test server's store. It seeds an approved agency
 * and its tasks, opens MainActivity on the hall with region 3 selected, and checks the hall's
 * label, paging, game and profession chip filters, pull-down refresh, row opening and reload on
 * region change. The owner is made when the test instance is built, and so is the snapshot of the
 * current region. close() destroys the activity, retires the owner's tasks so other tests' hall
 * feeds don't list them, and selects the snapshot region again.
 */
package com.obdano.leaguefamily.task

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.chip.ChipGroup
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.visibleTexts
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.main.AreaSelectActivity
import com.obdano.leaguefamily.main.MainActivity
import com.obdano.leaguefamily.main.RegionSelectHelper
import com.obdano.leaguefamily.task.TaskFixtures.agency
import com.obdano.leaguefamily.task.TaskFixtures.click
import com.obdano.leaguefamily.task.TaskFixtures.idle
import com.obdano.leaguefamily.task.TaskFixtures.newUser
import com.obdano.leaguefamily.task.TaskFixtures.nextStarted
import com.obdano.leaguefamily.task.TaskFixtures.pullToRefresh
import com.obdano.leaguefamily.task.TaskFixtures.recruit
import com.obdano.leaguefamily.task.TaskFixtures.retire
import com.obdano.leaguefamily.task.TaskFixtures.selectRegion
import com.obdano.leaguefamily.task.TaskFixtures.v
import com.obdano.leaguefamily.task.entity.TaskItem
import com.obdano.leaguefamily.task.work_info.WorkInfoActivity
import com.obdano.leaguefamily.task.work_info.order.CloseOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

@RunWith(AppTestRunner::class)
class TaskHallTest {

    /**
     * Read before the test's selectRegion(3), so it holds the region in force beforehand.
     */
    private val region = RegionSelectHelper.get().currentRegion
    private val owner = newUser()
    /**
     * Stays null until the test builds the activity; the safe calls in close() let retire and the
     * region reset still run when a test fails before setup.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        retire(owner.uid)
        RegionSelectHelper.get().selectRegion(region)
    }

    @Test
    fun hallListsTheRegionsTasksFiltersPagesRefreshesAndOpensOne() {
        // recruit() copies the owner's agency id into each task, or 0 if none exists, so the
        // approved agency (status 1) has to be inserted before any task.
        agency(owner.uid, 1)
        // The uid makes these titles unique among all rows in the shared store.
        val tag = "厅${owner.uid}"
        // Region 3 holds this test's tasks only: eleven 王者荣耀/陪练 ones and one 英雄联盟/裁判 one.
        val wzry = (1..11).map { recruit(owner.uid, "$tag 陪练$it", region = 3, type = 11, games = intArrayOf(1)) }
        // Inserted after the eleven, so it is the newest and is expected at the top of the list.
        recruit(owner.uid, "$tag 裁判", region = 3, type = 13, games = intArrayOf(2))
        // Controls: a region-1 task and an unpaid region-3 task, both of which must stay out of
        // the region-3 list.
        recruit(owner.uid, "$tag 杭州", region = 1, type = 13, games = intArrayOf(2))
        recruit(owner.uid, "$tag 未预缴", region = 3, paid = false)
        // Chosen before the activity is built, so the hall's label shows 广东深圳 from the start.
        selectRegion(3)

        controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("selected", 1)).setup()
        val main = controller!!.get()
        val hall = main.supportFragmentManager.findFragmentByTag("Schedule")!!
        assertTrue(visibleTexts(hall.requireView()).containsAll(listOf("任务大厅", "电竞人员", "广东深圳")))
        hall.requireView().v<View>(R.id.tv_selected_area).performClick()
        assertEquals(AreaSelectActivity::class.java.name, nextStarted(main)!!.component!!.className)
        // The task page is the hall's child fragment tagged "f0", and its view is not there right
        // after setup, so wait for it.
        waitFor("task page") { hall.childFragmentManager.findFragmentByTag("f0")?.view != null }
        val page = hall.childFragmentManager.findFragmentByTag("f0")!!.requireView()
        val list = page.v<RecyclerView>(R.id.rv_list)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<TaskItem, *>
        // Reads the adapter each time it is called, so waits and asserts see whatever page or
        // filter result was loaded last.
        fun titles() = adapter.data.map { it.title }

        // First page: ten rows, newest first, only paid tasks of the region.
        waitFor("first page") { adapter.data.isNotEmpty() }
        // 12 paid region-3 tasks exist, so the first page of ten is 裁判 followed by 陪练11 down to
        // 陪练3.
        assertEquals(10, adapter.data.size)
        assertEquals("$tag 裁判", titles()[0])
        assertFalse(titles().any { it == "$tag 杭州" || it == "$tag 未预缴" })
        // Lets layout bind the view holders before a row's texts are read.
        idle()
        val firstRow = visibleTexts(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(firstRow.toString(), firstRow.containsAll(listOf("$tag 裁判", "200", "浙江省杭州市西湖区", "英雄联盟", "裁判")))

        // Scrolling to the end loads the next page.
        list.scrollToPosition(adapter.itemCount - 1)
        // 陪练1 and 陪练2 are missing from the first page, so finding all eleven proves the second
        // page arrived.
        waitFor("second page") { titles().containsAll(wzry.indices.map { "$tag 陪练${it + 1}" }) }

        // Game chip 英雄联盟, then profession chip 陪练 on top of it: nothing; back to all games.
        val games = page.v<ChipGroup>(R.id.chip_group_game)
        val types = page.v<ChipGroup>(R.id.chip_group_type)
        waitFor("chips") { games.childCount == 3 && types.childCount == 3 }
        click(games, "英雄联盟")
        // Region 3 has only one paid task with game 2, the 裁判 one.
        waitFor("game filter") { titles() == listOf("$tag 裁判") }
        click(types, "陪练")
        // No task has both game 2 and member type 11.
        waitFor("empty result") { adapter.data.isEmpty() }
        click(games, "全部")
        // With all games, 陪练 matches the eleven type-11 tasks, and a page shows ten of them.
        waitFor("profession filter") { adapter.data.size == 10 && titles().all { it.startsWith("$tag 陪练") } }
        // Tapping the checked profession again unchecks it and clears that filter.
        click(types, "陪练")
        waitFor("profession cleared") { types.checkedChipId == View.NO_ID && titles().firstOrNull() == "$tag 裁判" }

        // A pull-down refresh shows a task published meanwhile.
        val fresh = recruit(owner.uid, "$tag 新任务", region = 3, type = 11, games = intArrayOf(1))
        list.scrollToPosition(0)
        idle()
        // The gesture is a press, 40-pixel moves until past 800, then a release.
        pullToRefresh(page.v<View>(R.id.refresh_layout))
        waitFor("refreshed") { titles().firstOrNull() == "$tag 新任务" }

        // Opening a row starts the task detail with its id and item.
        idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = nextStarted(main)!!
        assertEquals(WorkInfoActivity::class.java.name, started.component!!.className)
        // taskId comes from WorkInfoActivity's companion object, so with() brings it into scope;
        // it must equal the new task's id.
        with(WorkInfoActivity) { assertEquals(fresh, started.taskId) }
        // The intent also carries the TaskItem itself, read through CloseOrderActivity's companion
        // object.
        with(CloseOrderActivity) { assertEquals("$tag 新任务", (started.taskItem as TaskItem).title) }

        // Another region: the label follows and the list reloads without the old filters.
        recruit(owner.uid, "$tag 杭州裁判", region = 1, type = 13, games = intArrayOf(2))
        // Switched while the activity is running, so the hall has to notice the change itself.
        selectRegion(1)
        waitFor("region 1") { titles().firstOrNull() == "$tag 杭州裁判" }
        // The region-1 control task excluded earlier now shows.
        assertTrue(titles().contains("$tag 杭州"))
        assertTrue(visibleTexts(hall.requireView()).contains("浙江"))
    }
}
