/*
 * Declares the task screen's contract. The view receives a page of tasks with a more-pages flag,
 * the profession and game filter lists, and an agency settlement result. The model returns each as
 * an RxJava Single, takes paging from a LoadMoreModel, and accepts optional game id and type
 * filters.
 */
package com.obdano.leaguefamily.task.model

import com.teltaria.framework.mvp.BaseListResult
import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.task.entity.GameType
import com.obdano.leaguefamily.task.entity.ProfessionType
import com.obdano.leaguefamily.task.entity.Settled
import com.obdano.leaguefamily.task.entity.TaskItem
import io.reactivex.Single

interface TaskContract {
    /**
     * view层方法
     */
    interface TaskView : BaseView {
        fun onGetTaskList(taskList: List<TaskItem>, hasMore: Boolean)

        fun onGetTaskProfessionType(professionTypes: List<ProfessionType>)

        fun onGetTaskGameTypes(gameTypes: List<GameType>)

        /**
         * Receives the Settled result of the agency settlement request.
         */
        fun onAgencySettled(settled: Settled)
    }

    interface TaskModel : BaseModel {
        fun getTaskList(
            counter: LoadMoreModel,
            gameId: Int? = null,
            type: Int? = null
        ): Single<BaseListResult<TaskItem>>

        fun getTaskProfessionType(): Single<List<ProfessionType>>

        fun getTaskGameType(): Single<List<GameType>>

        fun agencySettled(): Single<Settled>
    }
}
