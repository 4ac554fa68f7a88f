/*
 * Declares the two ends the presenter joins: the model returns a Single of PersonalInfo for a
 * target uid, and the view receives the result.
 */
package com.obdano.leaguefamily.mine

import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.obdano.leaguefamily.mine.entity.PersonalInfo

import io.reactivex.Single

interface PersonalPageContract {
    interface PersonalPageView: BaseView {
        fun onGetUserPageInfo(personalInfo: PersonalInfo)
    }

    interface PersonalPageModel: BaseModel {
        fun getUserPageInfo(target: Int): Single<PersonalInfo>
    }
}
