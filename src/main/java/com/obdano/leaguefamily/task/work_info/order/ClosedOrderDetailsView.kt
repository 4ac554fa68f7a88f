/*
 * Callback contract through which ClosedOrderDetailsPresenter delivers loaded OrderDetails to its
 * screen.
 */
package com.obdano.leaguefamily.task.work_info.order

import com.teltaria.framework.mvp.BaseView
import com.obdano.leaguefamily.task.work_info.order.entity.OrderDetails

interface ClosedOrderDetailsView : BaseView {
    fun onGetClosedOrderDetails(orderDetails: OrderDetails)
}
