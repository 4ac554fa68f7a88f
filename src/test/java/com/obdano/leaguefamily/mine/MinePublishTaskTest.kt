/*
 * Checks the screen listing the tasks the logged-in user published: paging, each row's status,
 * countdown and appeal labels, the applicants and details buttons, and the statuses each tab
 * holds. Rows go straight into the server's recruits table through MineTestData.recruit, and the
 * screen is built with Robolectric. tabList waits until the chosen tab's page holds rows, and text
 * then reads what a row shows, with hidden labels read as empty.
 */
package com.obdano.leaguefamily.mine

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.mine.MineTestData.data
import com.obdano.leaguefamily.mine.MineTestData.logInNewUser
import com.obdano.leaguefamily.mine.MineTestData.recruit
import com.obdano.leaguefamily.mine.MineTestData.rowTitled
import com.obdano.leaguefamily.mine.MineTestData.scrollUntil
import com.obdano.leaguefamily.mine.MineTestData.settle
import com.obdano.leaguefamily.mine.MineTestData.tabList
import com.obdano.leaguefamily.mine.MineTestData.text
import com.obdano.leaguefamily.mine.MineTestData.uid
import com.obdano.leaguefamily.mine.entity.MineCreatedTask
import com.obdano.leaguefamily.task.person.PersonActivity
import com.obdano.leaguefamily.task.work_info.WorkInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 4: the tasks I published, in five status tabs, paged. */
@RunWith(AppTestRunner::class)
class MinePublishTaskTest {

    private fun open(): MinePublishTaskActivity =
        Robolectric.buildActivity(MinePublishTaskActivity::class.java).setup().get()

    @Test
    fun publishedTasks_pageCountdownAppealApplicantsAndDetails() {
        val me = uid(logInNewUser())
        // Ten finished tasks plus the two below make twelve. That is more than the ten rows the
        // first page shows, so the last two must arrive by paging.
        repeat(10) { recruit(me, "已完结任务$it", 4) }
        // The deadline is 93810 seconds away: 1 day, 2 hours, 3 minutes and 30 seconds. The label
        // drops the seconds, and the spare 30 seconds keep the minute at 3 while the test runs.
        val recruiting = recruit(me, "招募中的任务", 0, terminal = 86400 + 2 * 3600 + 3 * 60 + 30)
        recruit(me, "申请关闭的任务", 0, appeal = 5)

        val activity = open()
        val list = tabList(activity, 0)
        assertEquals(10, data(list).size)
        scrollUntil(list, 12)

        val row = rowTitled(list, "招募中的任务")
        assertEquals("发布中", text(row, R.id.tv_status))
        assertEquals("报名截止还剩1天2小时3分", text(row, R.id.tv_countdown))
        // A task with no appeal shows no appeal label.
        assertEquals("", text(row, R.id.tv_appeal_status))
        assertEquals("退单中", text(rowTitled(list, "申请关闭的任务"), R.id.tv_appeal_status))

        rowTitled(list, "招募中的任务").findViewById<View>(R.id.btn_person)!!.performClick()
        val applicants = shadowOf(activity).nextStartedActivity
        assertEquals(PersonActivity::class.java.name, applicants.component!!.className)
        assertEquals(recruiting, applicants.getIntExtra("recruitId", -1))
        // The applicants screen gets the task's id and its status 0.
        assertEquals(0, applicants.getIntExtra("workInfoStatus", -1))

        rowTitled(list, "招募中的任务").performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(WorkInfoActivity::class.java.name, details.component!!.className)
        assertEquals(recruiting, details.getIntExtra("taskId", -1))
        // The details screen gets both the task id and the whole task item.
        assertNotNull(details.getSerializableExtra("taskItem"))
    }

    @Test
    fun eachTabListsItsStatuses() {
        val me = uid(logInNewUser())
        // Status 7 has its own label but shares the last tab with status 4, as the expected list
        // below shows.
        val labels = mapOf(0 to "发布中", 1 to "进行中", 2 to "待结算", 3 to "结算中", 4 to "已完结", 7 to "已关闭")
        labels.keys.forEach { recruit(me, "状态$it", it) }
        val activity = open()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        val expected = listOf("全部" to listOf(0, 1, 2, 3, 4, 7), "发布中" to listOf(0), "进行中" to listOf(1),
            "结算中" to listOf(2, 3), "已完结" to listOf(4, 7))
        expected.forEachIndexed { index, (name, statuses) ->
            val tab = tabs.getTabAt(index)!!
            assertEquals(name, tab.text)
            // Clicking the tab's view switches pages. settle lets the page fragment tagged f plus
            // the index be created before tabList looks for it.
            tab.view.performClick()
            settle()
            val list = tabList(activity, index)
            // Titles are compared as sets, so row order does not matter, and the tab name labels a
            // failure.
            assertEquals(name, statuses.map { "状态$it" }.toSet(), data(list).map { (it as MineCreatedTask).title }.toSet())
            statuses.forEach { assertEquals(labels[it], text(rowTitled(list, "状态$it"), R.id.tv_status)) }
        }
    }

    @Test
    fun countdownAndAppealLabels() {
        val me = uid(logInNewUser())
        // A deadline already past shows zero days, hours and minutes rather than a negative count.
        recruit(me, "截止已过", 0, terminal = -60)
        // The deadline is 2 days, 5 hours, 59 minutes and 30 seconds away. The spare 30 seconds
        // keep the minute at 59 while the test runs.
        recruit(me, "还剩两天多", 0, terminal = 2 * 86400 + 5 * 3600 + 59 * 60 + 30)
        val appeals = mapOf(3 to "退单审核通过", 4 to "退款成功", 6 to "退单失败")
        appeals.keys.forEach { recruit(me, "申诉$it", 1, appeal = it) }
        val list = tabList(open(), 0)

        assertEquals("报名截止还剩0天0小时0分", text(rowTitled(list, "截止已过"), R.id.tv_countdown))
        assertEquals("报名截止还剩2天5小时59分", text(rowTitled(list, "还剩两天多"), R.id.tv_countdown))
        appeals.forEach { (status, label) ->
            val row = rowTitled(list, "申诉$status")
            assertEquals(label, text(row, R.id.tv_appeal_status))
            // These appeal rows, all on tasks with status 1, show their appeal label and no
            // countdown.
            assertEquals("", text(row, R.id.tv_countdown))
        }
    }
}
