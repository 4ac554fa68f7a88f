/*
 * Implements the task model by passing every call straight to the shared API client, with no
 * mapping of its own.
 */
package com.obdano.leaguefamily.task.model

import com.teltaria.framework.mvp.BaseListResult
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.task.entity.GameType
import com.obdano.leaguefamily.task.entity.ProfessionType
import com.obdano.leaguefamily.task.entity.Settled
import com.obdano.leaguefamily.task.entity.TaskItem
import com.obdano.leaguefamily.task.ext.clientApi
import io.reactivex.Single

class TaskModel : TaskContract.TaskModel {
    override fun getTaskList(
        counter: LoadMoreModel,
        gameId: Int?,
        type: Int?
    ): Single<BaseListResult<TaskItem>> {
        // Page number and size come from the caller's LoadMoreModel as they stand now, and null
        // game id or type are forwarded as they are.
        return clientApi.getTaskList(
            counter.pageNum,
            counter.pageSize,
            gameId,
            type
        )
    }

    override fun getTaskProfessionType(): Single<List<ProfessionType>> =
        clientApi.getTaskProfessionTypes()

    override fun getTaskGameType(): Single<List<GameType>> = clientApi.getTaskGameType()

    override fun agencySettled(): Single<Settled> = clientApi.agencySettled()
}
