/*
 * Fetches one page of prepay records by passing the page number and size from the load-more state
 * to the client API.
 */
package com.obdano.leaguefamily.match.prepay_record

import com.teltaria.framework.mvp.BaseListResult
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.match.prepay_record.entity.PrepayRecord
import com.obdano.leaguefamily.task.ext.clientApi

import io.reactivex.Single

class PrepayRecordModel : PrepayRecordContract.PrepayRecordModel {

    /**
     * No caching or mapping happens here; the API's Single is returned as is.
     */
    override fun getPrepayRecords(loadMoreModel: LoadMoreModel): Single<BaseListResult<PrepayRecord>>
        = clientApi.getPrepayRecords(loadMoreModel.pageNum, loadMoreModel.pageSize)

}
