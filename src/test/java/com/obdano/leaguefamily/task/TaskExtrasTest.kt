package com.obdano.leaguefamily.task

import android.content.Intent
import android.os.Parcel
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.task.entity.Skill
import com.obdano.leaguefamily.task.entity.TaskItem
import com.obdano.leaguefamily.task.person.PersonActivity
import com.obdano.leaguefamily.task.work_info.WorkInfoActivity
import com.obdano.leaguefamily.task.work_info.order.CloseOrderActivity
import com.obdano.leaguefamily.task.work_info.order.OrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class TaskExtrasTest {

    /** The screens hand their ids and the task item over in intent extras, which the system parcels. */
    @Test
    fun screenExtrasSurviveAParcelledIntent() {
        val item = TaskItem("2030-05-02 18:00:00", "陪练", 7, "杭州", "陪练", "200",
                listOf(Skill(1, "wzry", "http://a/wzry.png", "王者荣耀")), "2030-05-01 09:00:00")
        val intent = Intent()
        with(WorkInfoActivity) { intent.taskId = 7 }
        with(CloseOrderActivity) {
            intent.taskItem = item
            intent.closeOrderRecruitId = 8
        }
        with(PersonActivity) {
            intent.workInfoStatus = 2
            intent.recruitId = 9
        }
        with(PersonDetailsActivity) { intent.appliedId = 10 }
        with(OrderDetailsActivity) { intent.closedRecruitId = 11 }

        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val delivered = Intent.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        with(WorkInfoActivity) { assertEquals(7, delivered.taskId) }
        with(CloseOrderActivity) {
            assertEquals(item, delivered.taskItem)
            assertEquals(8, delivered.closeOrderRecruitId)
        }
        with(PersonActivity) {
            assertEquals(2, delivered.workInfoStatus)
            assertEquals(9, delivered.recruitId)
            assertEquals(0, Intent().recruitId)
        }
        with(PersonDetailsActivity) { assertEquals(10, delivered.appliedId) }
        with(OrderDetailsActivity) { assertEquals(11, delivered.closedRecruitId) }
    }
}
