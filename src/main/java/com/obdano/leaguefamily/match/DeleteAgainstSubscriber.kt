/*
 * Handles the reply to a schedule deletion. On success it empties the fragment's match list,
 * refreshes its adapter, shows the empty state and closes the dialog. On error it shows the
 * message, and the dialog stays open.
 */
package com.obdano.leaguefamily.match

import com.teltaria.framework.net.ApiSubscriber

import org.json.JSONObject

/**
 * 删除赛程回调
 */
class DeleteAgainstSubscriber(
    private val fragment: AgainstManageFragment,
    private val dialog: AgainstManageFragment.AgainstManageDialog
) :
    ApiSubscriber<JSONObject>() {
    override fun onNext(data: JSONObject) {
        fragment.showToast("已删除")
        fragment.matchList.clear()
        fragment.matchListAdapter.notifyDataSetChanged()
        fragment.getViewBinding().loadingView.showNone()
        dialog.dismiss()
    }

    override fun onError(e: Throwable) {
        fragment.showToast(getErrorMessage(e))
    }
}
