/*
 * Declares the award list MVP contract. The model fetches an award list filtered by four ids or
 * codes and confirms an award by id, each as a single-result RxJava request. The view receives the
 * loaded list or the confirmation message.
 */
package com.obdano.leaguefamily.match.prepay_record.award_list

import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.teltaria.framework.net.ApiResponse
import com.obdano.leaguefamily.match.prepay_record.award_list.entity.AwardList
import io.reactivex.Single

interface AwardListContract {
    interface AwardListModel : BaseModel {
        fun getAwardList(
            id:Int,
            matchRule: Int,
            sponsor: Int,
            matchType: Int
        ): Single<AwardList>

        fun confirmAward(id: Int): Single<ApiResponse>
    }

    interface AwardListView : BaseView {
        fun onGetAwardList(awardList: AwardList)
        fun onConfirmAwardSuccess(message: String)
    }

}
