/*
 * Supplies the profile request as the Single from clientApi, with no transformation.
 */
package com.obdano.leaguefamily.mine

import com.obdano.leaguefamily.mine.entity.MineUserInfo
import com.obdano.leaguefamily.task.ext.clientApi

import io.reactivex.Single

class MineModel : MineContract.MineModel {
    override fun getUserInfo(): Single<MineUserInfo> = clientApi.mineUserInfo
}
