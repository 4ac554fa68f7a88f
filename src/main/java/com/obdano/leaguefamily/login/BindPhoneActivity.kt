package com.obdano.leaguefamily.login

import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.obdano.leaguefamily.databinding.ActivityBindPhoneBinding

/**
 * Phone number entry that binds the number to the logged-in account (opened after a WeChat login
 * without one): sends the SMS code and hands over to CodeActivity. Ends with RESULT_OK once done.
 */
open class BindPhoneActivity : SimpleViewBindingActivity<ActivityBindPhoneBinding>() {

    protected open val purpose = CodeActivity.PURPOSE_BIND

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.icClose.setOnClickListener { finish() }
        viewBinding.editPhoneNumber.asPhone().setHint("请输入手机号")
        viewBinding.tvSubmit.setOnClickListener {
            val mobile = viewBinding.editPhoneNumber.text
            if (mobile.length != 11) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            CodeActivity.sendSms(this, mobile) {
                startActivityForCallback(CodeActivity.intent(this, mobile, purpose)) { resultCode, _ ->
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }
}
