/*
 * Implements the personnel model by forwarding each call directly to the shared API client, with
 * no mapping or caching of its own.
 */
package com.obdano.leaguefamily.task.model

import com.teltaria.framework.mvp.BaseListResult
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.task.entity.GameType
import com.obdano.leaguefamily.task.entity.PersonnelItem
import com.obdano.leaguefamily.task.entity.ProfessionType
import com.obdano.leaguefamily.task.ext.clientApi
import io.reactivex.Single

class PersonnelModel : PersonnelContract.PersonnelModel {
    override fun getPersonnelList(
        counter: LoadMoreModel,
        gameId: Int?,
        type: Int?
    ): Single<BaseListResult<PersonnelItem>> {
        // Reads the page number and size from the passed LoadMoreModel at call time, so the
        // counter must already point at the wanted page; null filters pass through unchanged.
        return clientApi.getPersonnelList(
            counter.pageNum,
            counter.pageSize,
            gameId,
            type
        )
    }

    override fun getSyGameTypes(): Single<List<GameType>> = clientApi.getSyGameTypes()

    override fun getSyProfessionTypes(): Single<List<ProfessionType>> = clientApi.getSyProfessionTypes()
}
