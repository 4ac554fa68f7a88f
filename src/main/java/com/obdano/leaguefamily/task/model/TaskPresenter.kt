/*
 * Drives the task list screen. Page creation starts the game-type, profession-type and first
 * task-page requests, while agencySettled runs only when a caller invokes it. The public
 * loadMoreModel holds paging state across getTaskList calls, and an empty first page switches the
 * view to its empty state instead of a list.
 */
package com.obdano.leaguefamily.task.model

import androidx.lifecycle.LifecycleOwner
import com.teltaria.framework.mvp.BasePresenter
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.task.ext.convert

class TaskPresenter : BasePresenter<TaskContract.TaskView>() {

    private val taskModel = TaskModel()

    val loadMoreModel = LoadMoreModel()

    fun getTaskList(gameIds: Int? = null, type: Int? = null) {
        register(
            taskModel.getTaskList(loadMoreModel, gameIds, type).convert(),
            loadMoreModel.isFirstLoad
        ) {
            // Only an empty first page shows the empty state, and the counters are left as they
            // were.
            if (loadMoreModel.isFirstLoad && it.list.isEmpty()) {
                view.showNone()
                return@register
            }

            // Counts the received rows first, so hasMore reflects this page against the server's
            // total cnt.
            loadMoreModel.updateMore(it.list.size)
            view.onGetTaskList(it.list, loadMoreModel.hasMore(it.cnt))
        }
    }

    fun getTaskProfessionTypes() {
        register(
            taskModel.getTaskProfessionType().convert()
        ) {
            view.onGetTaskProfessionType(it)
        }
    }

    fun getTaskGameTypes() {
        register(
            taskModel.getTaskGameType().convert()
        ) {
            view.onGetTaskGameTypes(it)
        }
    }

    fun agencySettled() {
        // Passes false where the list requests pass isFirstLoad.
        register(
            taskModel.agencySettled().convert(), false
        ) {
            view.onAgencySettled(it)
        }
    }

    override fun onPageCreated(source: LifecycleOwner) {
        super.onPageCreated(source)

        getTaskGameTypes()
        getTaskProfessionTypes()
        getTaskList()
    }
}
