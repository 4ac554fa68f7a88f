/*
 * Supplies the contract's model by passing each update request unchanged to the shared client API
 * and returning its Single without subscribing to it.
 */
package com.obdano.leaguefamily.mine.edit

import com.teltaria.framework.net.ApiResponse
import com.obdano.leaguefamily.mine.edit.entity.UpdateUserReq
import com.obdano.leaguefamily.task.ext.clientApi
import io.reactivex.Single

class EditDataModel : EditDataContract.EditDataModel {

    override fun updateUserInfo(req: UpdateUserReq): Single<ApiResponse> {
        return clientApi.updateUserInfo(req)
    }
}
