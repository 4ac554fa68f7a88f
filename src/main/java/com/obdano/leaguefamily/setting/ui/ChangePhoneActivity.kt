package com.obdano.leaguefamily.setting.ui

import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.databinding.ActivityBindPhoneForChangeBinding
import com.obdano.leaguefamily.login.CodeActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Changes the bound phone to a new number confirmed by an SMS code (user/v1/phone-number).
 */
class ChangePhoneActivity : SimpleViewBindingActivity<ActivityBindPhoneForChangeBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val phoneLayout = viewBinding.editPhoneNumber
        val codeLayout = viewBinding.editPhoneCode
        viewBinding.icClose.setOnClickListener { finish() }
        phoneLayout.asPhone().setHint("请输入新手机号")
        codeLayout.asCode().setOnSendCodeClickListener {
            if (phoneLayout.text.length != 11) {
                showToast("请输入正确的手机号")
            } else {
                CodeActivity.sendSms(this, phoneLayout.text) { codeLayout.startCountdown() }
            }
        }
        codeLayout.setHint("请输入验证码")
        viewBinding.tvSubmit.setOnClickListener {
            val mobile = phoneLayout.text
            ObdanoNetworkManager.getClientApi().getChangeMobileUrl(mapOf("mobile" to mobile, "code" to codeLayout.text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(t: JSONObject) {
                        UserDataManager.setBindMobile(mobile)
                        showToast("手机号已更换")
                        finish()
                    }
                })
        }
    }
}
