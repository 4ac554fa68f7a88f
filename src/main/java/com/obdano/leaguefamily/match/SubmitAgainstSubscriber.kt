/*
 * After a match pairing is submitted, reloads the fragment's match list for the dialog's stage and
 * closes the dialog. On error it shows the message.
 */
package com.obdano.leaguefamily.match

import com.teltaria.framework.net.ApiSubscriber

import org.json.JSONObject

/**
 * 提交比赛对阵回调
 */
class SubmitAgainstSubscriber(
    private val fragment: AgainstManageFragment,
    private val dialog: AgainstManageFragment.SetAgainstDialog
) :
    ApiSubscriber<JSONObject>() {
    override fun onNext(data: JSONObject) {
        // stageId is read from the dialog before dismiss runs.
        fragment.loadMatchList(dialog.stageId)
        dialog.dismiss()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        fragment.showToast(getErrorMessage(e))
    }
}
