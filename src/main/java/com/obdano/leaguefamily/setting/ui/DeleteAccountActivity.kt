package com.obdano.leaguefamily.setting.ui

import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.databinding.ActivityDeleteAccountBinding
import com.obdano.leaguefamily.event.LogoutEvent
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Deletes the account (user/v1/destroy) and logs out. Ends with RESULT_OK once deleted.
 */
class DeleteAccountActivity : SimpleViewBindingActivity<ActivityDeleteAccountBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.btDelete.setOnClickListener {
            showAlert("注销后账号信息将无法恢复，确定要注销吗？", true, "注销") { dialog, _ ->
                dialog.dismiss()
                deleteAccount()
            }
        }
    }

    private fun deleteAccount() {
        ObdanoNetworkManager.getClientApi().deleteAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(t: JSONObject) {
                    UserDataManager.clearUserData()
                    EventBus.getDefault().post(LogoutEvent())
                    showToast("账号已注销")
                    setResult(RESULT_OK)
                    finish()
                }
            })
    }
}
