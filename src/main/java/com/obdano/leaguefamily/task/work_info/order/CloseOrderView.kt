/*
 * View contract for screens that receive a recruit appeal message as a String.
 */
package com.obdano.leaguefamily.task.work_info.order

import com.teltaria.framework.mvp.BaseView

interface CloseOrderView : BaseView {

    fun onGetRecruitAppeal(message: String)
}
