/*
 * Declares both sides of the award record screen. The view takes one page of records and whether
 * more pages remain, and the model returns a page as a Single for the given paging state.
 */
package com.obdano.leaguefamily.match.award_record

import com.teltaria.framework.mvp.BaseListResult
import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.match.award_record.entity.AwardRecord
import io.reactivex.Single

interface AwardRecordContract {

    interface AwardRecordView: BaseView{

        fun onGetAwardRecords(awardRecords: List<AwardRecord>, hasMore: Boolean)
    }

    interface AwardRecordModel: BaseModel {

        fun getAwardRecords(loadMoreModel: LoadMoreModel): Single<BaseListResult<AwardRecord>>
    }
}
