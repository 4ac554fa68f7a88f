/*
 * Pairs a model that sends a profile update request as a one-shot network response with a view
 * that is told which fields were saved.
 */
package com.obdano.leaguefamily.mine.edit

import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.teltaria.framework.net.ApiResponse
import com.obdano.leaguefamily.mine.edit.entity.UpdateUserReq
import io.reactivex.Single

interface EditDataContract {
    interface EditDataModel : BaseModel {
        fun updateUserInfo(req: UpdateUserReq): Single<ApiResponse>
    }
    interface EditDataView : BaseView {
        /**
         * Every field defaults to null, so the fields that were not sent stay null.
         */
        fun onUpdateUserInfoSuccess(
            gender: Int? = null,
            nickname: String? = null,
            summary: String? = null,
            avatar: String? = null
        )
    }
}
