/*
 * Declares the MVP contract for the prepay record list. The model returns one page of records as
 * an RxJava Single, and the view receives each page's records with a flag saying whether more
 * pages remain.
 */
package com.obdano.leaguefamily.match.prepay_record

import com.teltaria.framework.mvp.BaseListResult
import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.match.prepay_record.entity.PrepayRecord

import io.reactivex.Single

interface PrepayRecordContract {

    interface PrepayRecordModel : BaseModel {
        fun getPrepayRecords(loadMoreModel: LoadMoreModel): Single<BaseListResult<PrepayRecord>> //获取预付记录列表
    }

    interface PrepayRecordView : BaseView {
        /**
         * hasMore decides whether the view keeps load-more enabled or ends it.
         */
        fun onGetPrepayRecords(records: List<PrepayRecord>, hasMore: Boolean)
    }
}
