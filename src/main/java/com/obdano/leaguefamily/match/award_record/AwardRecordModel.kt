/*
 * Fetches one page of award records from the client API. It reads the page number and size from
 * the LoadMoreModel passed in, which the presenter owns.
 */
package com.obdano.leaguefamily.match.award_record

import com.teltaria.framework.mvp.BaseListResult
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.match.award_record.entity.AwardRecord
import com.obdano.leaguefamily.task.ext.clientApi
import io.reactivex.Single

class AwardRecordModel : AwardRecordContract.AwardRecordModel {
    override fun getAwardRecords(loadMoreModel: LoadMoreModel): Single<BaseListResult<AwardRecord>> {
        return clientApi.getMyAwardRecords(loadMoreModel.pageNum, loadMoreModel.pageSize)
    }

}
