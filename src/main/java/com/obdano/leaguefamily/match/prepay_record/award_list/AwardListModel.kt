/*
 * Passes each call straight to clientApi with its arguments unchanged, adding no caching, mapping
 * or threading, so scheduling and error handling fall to the code that subscribes.
 */
package com.obdano.leaguefamily.match.prepay_record.award_list

import com.teltaria.framework.net.ApiResponse
import com.obdano.leaguefamily.match.prepay_record.award_list.entity.AwardList
import com.obdano.leaguefamily.task.ext.clientApi
import io.reactivex.Single

class AwardListModel : AwardListContract.AwardListModel {
    override fun getAwardList(
        id: Int,
        matchRule: Int,
        sponsor: Int,
        matchType: Int
    ): Single<AwardList> {
        return clientApi.getAwardList(
            id, matchRule, sponsor,matchType
        )
    }

    override fun confirmAward(id: Int): Single<ApiResponse> {
        return clientApi.confirmAward(id)
    }

}
