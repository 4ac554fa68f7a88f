/*
 * Requests work-application info for one id from the shared API client and hands the converted
 * result to the attached PersonDetailsView through register's callback.
 */
package com.obdano.leaguefamily.task.model

import com.teltaria.framework.mvp.BasePresenter
import com.obdano.leaguefamily.task.ext.clientApi
import com.obdano.leaguefamily.task.ext.convert

class PersonDetailsPresenter: BasePresenter<PersonDetailsView>() {
    fun getWorkAppliedInfo(id: Int) {
        register(clientApi.getWorkAppliedInfo(id).convert()) {
            view.onGetWorkAppliedInfo(it)
        }
    }
}
