/*
 * Pairs the view callback that receives a fetched user profile with the model call that produces
 * it as a Single.
 */
package com.obdano.leaguefamily.mine

import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.obdano.leaguefamily.mine.entity.MineUserInfo

import io.reactivex.Single

interface MineContract {
    interface MineView : BaseView {
        fun onGetUserInfo(userInfo: MineUserInfo)
    }

    interface MineModel : BaseModel {
        fun getUserInfo(): Single<MineUserInfo>
    }

}
