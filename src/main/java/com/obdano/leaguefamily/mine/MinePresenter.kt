/*
 * Fetches the user profile through MineModel and passes each result to the view's onGetUserInfo.
 */
package com.obdano.leaguefamily.mine

import androidx.lifecycle.LifecycleOwner

import com.teltaria.framework.mvp.BasePresenter
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.task.ext.convert

class MinePresenter : BasePresenter<MineContract.MineView>() {
    private val mineModel = MineModel()
    fun getUserInfo() {
        mineModel.getUserInfo().convert().register {
            view.onGetUserInfo(it)
        }
    }

    override fun onPageResumed(source: LifecycleOwner) {
        super.onPageResumed(source)
        // A resume fetches only for a logged-in user; after a login, the fragment's login event
        // triggers the fetch.
        if (UserDataManager.isLogin()) {
            getUserInfo()
        }
    }
}
