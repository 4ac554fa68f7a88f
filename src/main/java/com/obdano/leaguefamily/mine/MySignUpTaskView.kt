/*
 * Callbacks the presenter uses to hand the view each page of joined or created tasks and whether
 * more pages follow.
 */
package com.obdano.leaguefamily.mine

import com.teltaria.framework.mvp.BaseView
import com.obdano.leaguefamily.mine.entity.MineCreatedTask
import com.obdano.leaguefamily.mine.entity.MineTask

interface MySignUpTaskView : BaseView{
    fun onGetMyJoinedTaskList(mineTasks: List<MineTask>, hasMore: Boolean)
    fun onGetMyCreatedTaskList(createdTasks: List<MineCreatedTask>, hasMore: Boolean)
}
