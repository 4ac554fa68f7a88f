/*
 * Connects the award list view to AwardListModel. Each request goes through convert and is then
 * given to register, and only a successful result reaches the view.
 */
package com.obdano.leaguefamily.match.prepay_record.award_list

import com.teltaria.framework.mvp.BasePresenter
import com.obdano.leaguefamily.task.ext.convert

class AwardListPresenter : BasePresenter<AwardListContract.AwardListView>() {

    /**
     * The model keeps no state, so one instance per presenter serves every request.
     */
    private val model = AwardListModel()

    fun getAwardList(
        id: Int, matchRule: Int, sponsor: Int, matchType: Int
    ) {
        register(model.getAwardList(id, matchRule, sponsor, matchType).convert(), onNext = {
            view.onGetAwardList(it)
        })
    }

    fun confirmAward(id: Int) {
        register(model.confirmAward(id).convert(), onNext = {
            view.onConfirmAwardSuccess(it.message)
        })
    }

}
