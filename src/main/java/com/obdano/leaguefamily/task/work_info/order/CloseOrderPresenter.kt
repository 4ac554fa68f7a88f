/*
 * Wraps the recruit id and remark in a RecruitAppealReq and sends it through clientApi. It then
 * passes the response message to the view's onGetRecruitAppeal.
 */
package com.obdano.leaguefamily.task.work_info.order

import com.teltaria.framework.mvp.BasePresenter
import com.obdano.leaguefamily.task.ext.clientApi
import com.obdano.leaguefamily.task.ext.convert
import com.obdano.leaguefamily.task.work_info.order.entity.RecruitAppealReq

class CloseOrderPresenter : BasePresenter<CloseOrderView>() {

    fun requestCloseOrder(recruitId: Int, remark: String) {
        clientApi.requestCloseOrder(RecruitAppealReq(recruitId, remark)).convert().register {
            view.onGetRecruitAppeal(it.message)
        }
    }
}
