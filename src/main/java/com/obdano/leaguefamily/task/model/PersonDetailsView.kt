/*
 * Receives the PersonIntroduction that the details presenter fetched for a work application.
 */
package com.obdano.leaguefamily.task.model

import com.teltaria.framework.mvp.BaseView
import com.obdano.leaguefamily.task.entity.PersonIntroduction

interface PersonDetailsView : BaseView {
    fun onGetWorkAppliedInfo(introduction: PersonIntroduction)
}
