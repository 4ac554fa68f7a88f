/*
 * Declares the personnel screen's contract. The view receives a page of personnel with a
 * more-pages flag, plus the game and profession lists used as filters. The model returns each of
 * these as an RxJava Single, reads paging from a LoadMoreModel, and takes optional game id and
 * type filters that default to null.
 */
package com.obdano.leaguefamily.task.model

import com.teltaria.framework.mvp.BaseListResult
import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.task.entity.GameType
import com.obdano.leaguefamily.task.entity.PersonnelItem
import com.obdano.leaguefamily.task.entity.ProfessionType
import io.reactivex.Single

interface PersonnelContract {
    interface PersonnelView : BaseView {
        fun onGetPersonnelList(personnelList: List<PersonnelItem>, hasMore: Boolean)

        fun onGetPersonnelGameTypes(gameTypes: List<GameType>)

        fun onGetPersonnelProfessionType(professionTypes: List<ProfessionType>)
    }

    interface PersonnelModel : BaseModel {
        fun getPersonnelList(
            counter: LoadMoreModel,
            gameId: Int? = null,
            type: Int? = null
        ): Single<BaseListResult<PersonnelItem>>

        fun getSyGameTypes(): Single<List<GameType>>

        fun getSyProfessionTypes(): Single<List<ProfessionType>>
    }
}
