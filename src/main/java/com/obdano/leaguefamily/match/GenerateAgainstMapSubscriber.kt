/*
 * After schedules are generated, reloads the fragment's stage list and then closes the dialog. On
 * error it only shows the message, so the dialog stays open for another try.
 */
package com.obdano.leaguefamily.match

import com.teltaria.framework.net.ApiSubscriber

import org.json.JSONObject

/**
 * 生成赛程回调
 */
class GenerateAgainstMapSubscriber(
    private val fragment: AgainstManageFragment,
    private val dialog: AgainstManageFragment.AgainstManageDialog
) :
    ApiSubscriber<JSONObject>() {
    override fun onNext(data: JSONObject) {
        fragment.loadStageList()
        dialog.dismiss()
    }

    override fun onError(e: Throwable) {
        fragment.showToast(getErrorMessage(e))
    }
}
