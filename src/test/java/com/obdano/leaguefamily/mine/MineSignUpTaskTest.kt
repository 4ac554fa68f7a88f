/*
 * Checks the screen listing the tasks the logged-in user signed up for. Each test inserts tasks
 * from a separate publisher plus a members row tying the user to each task, then reads the first
 * tab's list. tapAndConfirm clicks a row's button and then the positive button of the latest
 * dialog. The test waits for the list to reload, then compares both the adapter's MineTask data
 * and the members row on the server. The member status decides the actions: 0 offers cancelling, 1
 * confirming, and 2 reporting done or not done.
 */
package com.obdano.leaguefamily.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.visibleTexts
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.mine.MineTestData.data
import com.obdano.leaguefamily.mine.MineTestData.logInNewUser
import com.obdano.leaguefamily.mine.MineTestData.member
import com.obdano.leaguefamily.mine.MineTestData.newUser
import com.obdano.leaguefamily.mine.MineTestData.recruit
import com.obdano.leaguefamily.mine.MineTestData.row
import com.obdano.leaguefamily.mine.MineTestData.rowTitled
import com.obdano.leaguefamily.mine.MineTestData.scrollUntil
import com.obdano.leaguefamily.mine.MineTestData.settle
import com.obdano.leaguefamily.mine.MineTestData.tabList
import com.obdano.leaguefamily.mine.MineTestData.text
import com.obdano.leaguefamily.mine.MineTestData.uid
import com.obdano.leaguefamily.mine.entity.MineTask
import com.obdano.leaguefamily.task.work_info.WorkInfoActivity
import com.teltaria.framework.R as FrameworkR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 3: the tasks I signed up for, in five status tabs, paged, with their actions. */
@RunWith(AppTestRunner::class)
class MineSignUpTaskTest {

    /**
     * This returns null once the title is gone from the adapter, which the cancel check waits for.
     */
    private fun task(list: RecyclerView, title: String) = data(list).map { it as MineTask }.firstOrNull { it.title == title }

    /** Taps the row's button and agrees to the dialog it opens. */
    private fun tapAndConfirm(list: RecyclerView, title: String, button: Int) {
        rowTitled(list, title).findViewById<View>(button)!!.performClick()
        // The confirm dialog's positive button id comes from the framework library's R, not the
        // app's.
        ShadowDialog.getLatestDialog().findViewById<View>(FrameworkR.id.zq_alert_dialog_positive_btn)!!.performClick()
    }

    @Test
    fun signedUpTasks_pageCancelConfirmDoneNotDoneAndOpen() {
        val me = uid(logInNewUser())
        val publisher = uid(newUser())
        // Eight finished sign-ups plus the four below make twelve rows. The first page shows ten.
        repeat(8) { member(recruit(publisher, "已完结任务$it", 4), me, 7) }
        val cancel = member(recruit(publisher, "待取消的任务", 0), me, 0)
        val confirm = member(recruit(publisher, "待确认的任务", 0), me, 1)
        val done = member(recruit(publisher, "待完成的任务", 2), me, 2)
        val notDone = member(recruit(publisher, "未完成的任务", 2), me, 2)

        val activity = Robolectric.buildActivity(MineSignUpTaskActivity::class.java).setup().get()
        val list = tabList(activity, 0)
        assertEquals(10, data(list).size)
        scrollUntil(list, 12)

        val row = rowTitled(list, "待取消的任务")
        assertEquals("已报名", text(row, R.id.tv_status))
        assertEquals("取消报名", text(row, R.id.btn_positive))
        tapAndConfirm(list, "待取消的任务", R.id.btn_positive)
        // Cancelling removes the members row itself, not just its status.
        waitFor("the cancelled task to leave the list") { task(list, "待取消的任务") == null }
        assertNull(row("members", cancel))
        assertEquals("ok", ShadowToast.getTextOfLatestToast())

        assertEquals("确认接取", text(rowTitled(list, "待确认的任务"), R.id.btn_positive))
        tapAndConfirm(list, "待确认的任务", R.id.btn_positive)
        // Confirming moves the member status from 1 to 2, and the row then shows its accept-status
        // label.
        waitFor("the job to be taken") { task(list, "待确认的任务")?.acceptStatus?.code == 2 }
        assertEquals(2, row("members", confirm)!!.get("status").asInt)
        assertEquals("等待完成", text(rowTitled(list, "待确认的任务"), R.id.tv_accept_status))

        assertEquals("完成", text(rowTitled(list, "待完成的任务"), R.id.btn_positive))
        tapAndConfirm(list, "待完成的任务", R.id.btn_positive)
        // The positive button on a status-2 sign-up moves it to 5.
        waitFor("the job to be reported done") { task(list, "待完成的任务")?.acceptStatus?.code == 5 }
        assertEquals(5, row("members", done)!!.get("status").asInt)

        assertEquals("未完成", text(rowTitled(list, "未完成的任务"), R.id.btn_negative))
        tapAndConfirm(list, "未完成的任务", R.id.btn_negative)
        // The negative button on a status-2 sign-up moves it to 6.
        waitFor("the job to be reported not done") { task(list, "未完成的任务")?.acceptStatus?.code == 6 }
        assertEquals(6, row("members", notDone)!!.get("status").asInt)

        rowTitled(list, "待确认的任务").performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(WorkInfoActivity::class.java.name, details.component!!.className)
        // The details screen gets the task id held by the row's MineTask.
        assertEquals(task(list, "待确认的任务")!!.id, details.getIntExtra("taskId", -1))
    }

    @Test
    fun eachTabListsItsStatuses() {
        val me = uid(logInNewUser())
        val publisher = uid(newUser())
        for (status in intArrayOf(0, 1, 2, 3, 4, 7)) {
            // The sign-up status follows the task: 0 while the task has status 0, and 2 for every
            // other task.
            member(recruit(publisher, "状态$status", status), me, if (status == 0) 0 else 2)
        }
        val activity = Robolectric.buildActivity(MineSignUpTaskActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        val expected = listOf(
            "全部" to setOf("状态0", "状态1", "状态2", "状态3", "状态4", "状态7"),
            "已报名" to setOf("状态0"),
            "进行中" to setOf("状态1"),
            "结算中" to setOf("状态2", "状态3"),
            "已完结" to setOf("状态4", "状态7")
        )
        expected.forEachIndexed { index, (name, titles) ->
            val tab = tabs.getTabAt(index)!!
            assertEquals(name, tab.text)
            tab.view.performClick()
            settle()
            // Titles are compared as sets, so row order does not matter, and the tab name labels a
            // failure.
            assertEquals(name, titles, data(tabList(activity, index)).map { (it as MineTask).title }.toSet())
        }
    }

    @Test
    fun noSignUps_showTheEmptyState() {
        logInNewUser()
        val activity = Robolectric.buildActivity(MineSignUpTaskActivity::class.java).setup().get()
        // With no rows tabList would never return, so this test waits for the empty-state text
        // instead.
        waitFor("the empty state") { visibleTexts(activity.window.decorView).contains("暂无数据") }
        // The refresh layout is hidden while the empty state is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.refresh_layout)!!.visibility)
    }

    @Test
    fun refusedAction_showsTheServersReasonAndKeepsTheSignUp() {
        val me = uid(logInNewUser())
        val recruit = recruit(uid(newUser()), "已被选中的任务", 0)
        val signUp = member(recruit, me, 0)
        val activity = Robolectric.buildActivity(MineSignUpTaskActivity::class.java).setup().get()
        val list = tabList(activity, 0)
        // The publisher picks me while the list still offers cancelling.
        val store = AppTestRunner.server().store()
        // The server row changes after the list has loaded. The row still offers cancelling, as
        // for status 0, while the server already holds status 1.
        synchronized(store) { store.get("members", signUp).addProperty("status", 1) }

        tapAndConfirm(list, "已被选中的任务", R.id.btn_positive)
        // The toast carries the server's own refusal text.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "当前状态不能取消报名" }
        // The members row survives the refused cancel.
        assertNotNull(row("members", signUp))
    }
}
