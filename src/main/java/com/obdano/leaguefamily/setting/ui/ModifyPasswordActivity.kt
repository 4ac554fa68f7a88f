package com.obdano.leaguefamily.setting.ui

import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.databinding.ActivityModifyPasswordBinding
import com.obdano.leaguefamily.login.CodeActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Sets a new login password, confirmed by an SMS code to the bound phone (user/v1/password).
 */
class ModifyPasswordActivity : SimpleViewBindingActivity<ActivityModifyPasswordBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mobile = UserDataManager.getBindMobile()
        if (mobile.isNullOrEmpty()) {
            showToast("请先绑定手机号")
            finish()
            return
        }
        val passwordLayout = viewBinding.modifyLoginPasswordEdit
        val codeLayout = viewBinding.modifyVerifyPasswordEdit
        viewBinding.checkPhoneBack.setOnClickListener { finish() }
        passwordLayout.asPassword().setHint("请输入新密码（至少6位）")
        codeLayout.asCode().setOnSendCodeClickListener {
            CodeActivity.sendSms(this, mobile) { codeLayout.startCountdown() }
        }
        codeLayout.setHint("请输入验证码")
        viewBinding.btSubmit.setOnClickListener {
            ObdanoNetworkManager.getClientApi()
                .modifyPassword(mapOf("password" to passwordLayout.text, "code" to codeLayout.text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(t: JSONObject) {
                        showToast("密码已修改")
                        finish()
                    }
                })
        }
    }
}
