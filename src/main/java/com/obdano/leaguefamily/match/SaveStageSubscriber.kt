/*
 * Closes the stage edit dialog once the stage is saved. On error it shows the message and leaves
 * the dialog open.
 */
package com.obdano.leaguefamily.match

import com.teltaria.framework.net.ApiSubscriber

import org.json.JSONObject

/**
 * 保存场次详情回调
 */
class SaveStageSubscriber(
    private val dialog: AgainstManageFragment.AgainstManageDialog.StageEditDialog,
    private val fragment: AgainstManageFragment
) :
    ApiSubscriber<JSONObject>() {
    override fun onNext(data: JSONObject) {
        dialog.dismiss()
    }

    override fun onError(e: Throwable) {
        fragment.showToast(getErrorMessage(e))
    }
}
