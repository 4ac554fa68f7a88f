/*
 * Declares the MVP contract for the work detail screen. The view interface gets one callback per
 * outcome, and the model interface exposes one RxJava Single per server call, each keyed by a
 * task, recruit or member id.
 */
package com.obdano.leaguefamily.task.work_info

import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.teltaria.framework.net.ApiResponse
import com.obdano.leaguefamily.task.work_info.entity.WorkDetailsInfo
import io.reactivex.Single

interface WorkInfoContract {
    /**
     * Apart from onGetTaskDetailsInfo, every callback receives only a message string.
     */
    interface WorkInfoView : BaseView {
        fun onGetTaskDetailsInfo(info: WorkDetailsInfo)
        fun onAcceptRecruitSuccess(message: String)
        fun onCancelRecruitSuccess(message: String)
        fun onConfirmRecruit(message: String)
        fun onCompleteRecruit(message: String)
        fun onUnCompleteRecruit(message: String)
    }

    interface WorkInfoModel : BaseModel {
        fun getTaskDetailsInfo(id: Int): Single<WorkDetailsInfo>
        fun acceptRecruit(recruitId: Int): Single<ApiResponse>
        fun cancelRecruit(memberId: Int): Single<ApiResponse>
        fun confirmRecruit(memberId: Int): Single<ApiResponse>
        fun completeRecruit(memberId: Int): Single<ApiResponse>
        fun unCompleteRecruit(memberId: Int): Single<ApiResponse>
    }
}
