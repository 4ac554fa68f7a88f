/*
 * Reads a T code from the text field, asks the server which team it belongs to, and on success
 * opens that team's registration page with the returned match and team ids, then closes itself.
 * Blank input is rejected before any request. A failed lookup only shows a toast, which leaves the
 * screen open for another try.
 */
package com.obdano.leaguefamily.match

import android.os.Bundle
import android.text.TextUtils
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.databinding.ActivityTCodeBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Entering a team's T code. The code is resolved to its team, whose registration page then offers
 * to join it.
 */
class TCodeActivity : SimpleViewBindingActivity<ActivityTCodeBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.btnSubmit.setOnClickListener {
            // Surrounding spaces are trimmed, so input made only of spaces counts as empty.
            val tCode = viewBinding.etTCode.text.toString().trim()
            if (TextUtils.isEmpty(tCode)) {
                showToast("请输入T码")
                return@setOnClickListener
            }
            hideKeyboard()
            joinTeam(tCode)
        }
    }

    private fun joinTeam(tCode: String) {
        ObdanoNetworkManager.getClientApi()
                .getTeamInfoByTCode(tCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        // An id missing from the response arrives as 0 from optInt and is passed
                        // on unchanged.
                        RegisterDetailTeamActivity.start(this@TCodeActivity, data.optInt("match_id"), data.optInt("team_id"))
                        // Finishing here means going back from the registration page skips this
                        // entry screen.
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        showToast(getErrorMessage(e))
                    }
                })
    }
}
