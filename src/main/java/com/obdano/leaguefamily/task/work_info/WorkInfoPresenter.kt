/*
 * Drives the work detail screen by calling WorkInfoModel and reporting results to the attached
 * view. Each method passes the model's Single through convert and register. The register block
 * receives the emitted value and forwards either the whole WorkDetailsInfo or the ApiResponse
 * message to the matching view callback.
 */
package com.obdano.leaguefamily.task.work_info

import com.teltaria.framework.mvp.BasePresenter
import com.obdano.leaguefamily.task.ext.convert

class WorkInfoPresenter : BasePresenter<WorkInfoContract.WorkInfoView>() {

    /**
     * The presenter creates its own model, so each instance uses a single WorkInfoModel.
     */
    private val model = WorkInfoModel()

    fun getTaskDetailsInfo(id: Int) {
        convert(model.getTaskDetailsInfo(id)).register {
            view.onGetTaskDetailsInfo(it)
        }
    }

    fun acceptRecruit(recruitId: Int) {
        convert(model.acceptRecruit(recruitId)).register {
            view.onAcceptRecruitSuccess(it.message)
        }
    }

    fun cancelRecruit(memberId: Int) {
        convert(model.cancelRecruit(memberId)).register {
            view.onCancelRecruitSuccess(it.message)
        }
    }

    fun confirmRecruit(memberId: Int) {
        convert(model.confirmRecruit(memberId)).register {
            view.onConfirmRecruit(it.message)
        }
    }

    /**
     * completeRecruit and unCompleteRecruit differ here only in their view callback; the model
     * picks the status code.
     */
    fun completeRecruit(memberId: Int) {
        convert(model.completeRecruit(memberId)).register {
            view.onCompleteRecruit(it.message)
        }
    }

    fun unCompleteRecruit(memberId: Int) {
        convert(model.unCompleteRecruit(memberId)).register {
            view.onUnCompleteRecruit(it.message)
        }
    }
}
