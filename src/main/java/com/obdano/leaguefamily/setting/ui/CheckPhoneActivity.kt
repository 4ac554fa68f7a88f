package com.obdano.leaguefamily.setting.ui

import android.content.Intent
import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.databinding.ActivityCheckPhoneBinding
import com.obdano.leaguefamily.login.CodeActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Checks the bound phone by an SMS code (msg/sms/v1/verify) before ChangePhoneActivity.
 */
class CheckPhoneActivity : SimpleViewBindingActivity<ActivityCheckPhoneBinding>() {

    private val mobile by lazy { UserDataManager.getBindMobile() ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.checkPhoneBack.setOnClickListener { finish() }
        viewBinding.checkPhonePhonenum.text = UserInfoActivity.maskMobile(mobile)
        val codeLayout = viewBinding.checkPhoneCodeEditLayout
        codeLayout.asCode().setOnSendCodeClickListener {
            CodeActivity.sendSms(this, mobile) { codeLayout.startCountdown() }
        }
        codeLayout.setHint("请输入验证码")
        viewBinding.checkPhoneBtn.setOnClickListener {
            if (codeLayout.text.isEmpty()) {
                showToast("请输入验证码")
                return@setOnClickListener
            }
            ObdanoNetworkManager.getClientApi().verifySms(mapOf("mobile" to mobile, "code" to codeLayout.text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(t: JSONObject) {
                        startActivity(Intent(this@CheckPhoneActivity, ChangePhoneActivity::class.java))
                        finish()
                    }
                })
        }
    }
}
