/*
 * Asks the model for a target's page data, passes it through convert, and hands each PersonalInfo
 * it receives to the attached view's onGetUserPageInfo.
 */
package com.obdano.leaguefamily.mine

import com.teltaria.framework.mvp.BasePresenter
import com.obdano.leaguefamily.task.ext.convert

class PersonalPagePresenter: BasePresenter<PersonalPageContract.PersonalPageView>() {

    private val model = PersonalPageModel()

    fun getUserPageInfo(target: Int) {
        register(model.getUserPageInfo(target).convert(),
                onNext = {
                    view.onGetUserPageInfo(it)
        })
    }
}
