/*
 * Loads closed-order details by recruit id through clientApi and passes the converted result on to
 * ClosedOrderDetailsView.
 */
package com.obdano.leaguefamily.task.work_info.order

import com.teltaria.framework.mvp.BasePresenter
import com.obdano.leaguefamily.task.ext.clientApi
import com.obdano.leaguefamily.task.ext.convert

class ClosedOrderDetailsPresenter : BasePresenter<ClosedOrderDetailsView>() {

    fun getClosedOrderDetails(recruitId: Int) {
        clientApi.getClosedOrderDetails(recruitId)
            .convert()
            .register {
                // Runs with the converted result and hands the OrderDetails to the attached view.
                view.onGetClosedOrderDetails(it)
            }
    }
}
