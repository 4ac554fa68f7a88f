/*
 * Real-name verification screen. On creation it builds the clickable agreement text and the input
 * listeners, then loads any existing verification record. Every edit or checkbox change reruns
 * updateSubmittable, which enables submit only when the agreement is checked, both fields are
 * filled and the user is not yet verified. Submitting asks for confirmation in a dialog before
 * sending the name and ID number. A success, or a loaded verified record, sets verified, masks
 * both fields and locks the form.
 */
package com.obdano.leaguefamily.setting.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat

import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.NoUnderLineSpan
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.AppApplication
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.WebViewActivity
import com.obdano.leaguefamily.databinding.ActivityIdentityVerifyBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.setting.util.IdentityVerifyHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * 实名认证界面
 */
class IdentityVerifyActivity : SimpleViewBindingActivity<ActivityIdentityVerifyBinding>() {

    /**
     * Set from the loaded record or after a successful submit; while true the submit button stays
     * disabled and reads 已认证.
     */
    var verified = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The form is wired before the load starts, so its listeners and starting state exist when
        // a result arrives.
        initView()
        loadVerifyData()
    }

    private fun initView() {
        val color: Int = ContextCompat.getColor(this, R.color.lv_B_title_color)

        // Each link gets a ClickableSpan that opens its document in WebViewActivity, plus bold,
        // colour and no-underline styling. All spans cover the whole string, including the
        // book-title marks.
        val nink1 = SpannableString("《用户协议》")
        nink1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(
                    this@IdentityVerifyActivity, "用户协议",
                    AppApplication.GLOBAL.userAgreement
                )
            }
        }, 0, nink1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nink1.setSpan(StyleSpan(Typeface.BOLD), 0, nink1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        nink1.setSpan(ForegroundColorSpan(color), 0, nink1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        nink1.setSpan(NoUnderLineSpan(), 0, nink1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        val nink2 = SpannableString("《隐私政策》")
        nink2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(
                    this@IdentityVerifyActivity, "隐私政策",
                    AppApplication.GLOBAL.privacyPolicy
                )
            }
        }, 0, nink2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nink2.setSpan(StyleSpan(Typeface.BOLD), 0, nink2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        nink2.setSpan(ForegroundColorSpan(color), 0, nink2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        nink2.setSpan(NoUnderLineSpan(), 0, nink2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        val temp = SpannableStringBuilder("我已阅读并同意").append(nink1).append("和").append(nink2)
        viewBinding.tvAgreement.text = temp
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would not respond.
        viewBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvSubmit.setOnClickListener {
            submitVerify()
        }
        // Both watchers act only in afterTextChanged and recompute the button state after each
        // edit.
        viewBinding.etRealName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSubmittable()
            }
        })
        viewBinding.etIdCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmittable()
            }
        })
        viewBinding.cbAgreement.setOnCheckedChangeListener { _, _ ->
            updateSubmittable()
        }
        // Computes the starting button state before any input or load result.
        updateSubmittable()
    }

    fun onBackClick(v: View) {
        finish()
    }

    /**
     * 当同意协议后，根据输入栏的内容是否为空，刷新提交按钮的状态
     */
    private fun updateSubmittable() {
        val agreeChecked = viewBinding.cbAgreement.isChecked
        val realName = viewBinding.etRealName.text.toString()
        val idCode = viewBinding.etIdCode.text.toString()
        // For example, with the box checked, a name typed and the ID empty, filled is false and
        // the button stays disabled. Once verified is true, the button is disabled whatever the
        // inputs.
        val filled = agreeChecked && !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCode)
        viewBinding.tvSubmit.isEnabled = !verified && filled
        viewBinding.tvSubmit.text = if (verified) "已认证" else "提交认证"
    }

    /**
     * 遮蔽显示姓名和身份证号，并根据认证状态更新输入栏、协议信息和提交按钮
     */
    private fun updateOnVerified(name: String, idCode: String) {

        var temp = name
        // Replaces every character except the last with '*': "ABC" becomes "**C". A one-character
        // name loops zero times and is shown as is.
        for (i in 0 until name.length - 1) {
            temp = temp.replaceRange(i, i + 1, "*")
        }
        // setText fires the text watchers, so each call also reruns updateSubmittable.
        viewBinding.etRealName.setText(temp)

        temp = idCode
        // Only IDs of 18 or more characters are masked. Indices 3 to 13 (11 characters) become
        // asterisks, so "123456789012345678" shows as "123***********5678". Shorter IDs are shown
        // in full.
        if (temp.length >= 18) {
            temp = temp.replaceRange(3, 14, "***********")
        }
        viewBinding.etIdCode.setText(temp)

        // Both callers set verified to true first, so this hides the agreement and locks both
        // fields on the masked values.
        viewBinding.panelAgreement.visibility = if (verified) View.GONE else View.VISIBLE
        viewBinding.etRealName.isEnabled = !verified
        viewBinding.etIdCode.isEnabled = !verified
        // Refreshing last lets the button pick up verified, which disables it and shows 已认证.
        updateSubmittable()
    }

    private fun loadVerifyData() {
        // Tied to the activity lifecycle through bindToLifecycle. Unlike execSubmit, no schedulers
        // are applied here, so threading comes from getVerifiedData.
        IdentityVerifyHelper.getVerifiedData()
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<IdentityVerifyHelper.RealIdentity>() {
                override fun onNext(idData: IdentityVerifyHelper.RealIdentity) {
                    verified = idData.verified
                    val name = idData.name
                    val idCode = idData.idCode
                    // An unverified record has nothing to show, and writing it would wipe what
                    // the user has typed while it loaded.
                    if (verified) updateOnVerified(name, idCode)
                }

            })
    }

    /**
     * 发起实名认证请求
     */
    private fun submitVerify() {
        // Re-checks the same conditions that enable the button and shows a toast for the first one
        // that fails, before any dialog opens.
        if (!viewBinding.cbAgreement.isChecked) {
            showToast("请先同意协议")
            return
        }
        val realName = viewBinding.etRealName.text.toString()
        val idCode = viewBinding.etIdCode.text.toString()
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCode)) {
            showToast("请填写完整认证信息")
            return
        }
        // The dialog shows the name and ID unmasked, as "name（ID）". Only 确定 dismisses and sends;
        // 取消 just closes.
        ZhanqiAlertDialog.Builder(this)
            .setTitle("确认姓名和身份证")
            .setMessage("$realName（$idCode）")
            .setHint("注：认证成功后不可修改，请仔细确认")
            .setPositiveButton(
                "确定"
            ) { popup, _ ->
                popup.dismiss()
                // Sends the values captured when submit was pressed, not fields re-read after the
                // dialog.
                execSubmit(realName, idCode)
            }
            .setNegativeButton("取消") { popup, _ -> popup.dismiss() }
            .create()
            .show()
    }

    private fun execSubmit(realName: String, idCode: String) {
        // card_name and card_no carry the raw, unmasked inputs.
        val map: MutableMap<String, Any> = ArrayMap()
        map["card_name"] = realName
        map["card_no"] = idCode
        // The request runs on the io scheduler and results come back on the main thread, because
        // onNext touches views.
        ObdanoNetworkManager.getClientApi().verifyRealIdentity(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                // Any emitted JSONObject counts as success; its content is not read. The submitted
                // values then replace the input in masked form.
                override fun onNext(t: JSONObject) {
                    showToast("认证成功")
                    verified = true
                    updateOnVerified(realName, idCode)
                }

                // A failure only shows a message; verified and the editable form stay as they
                // were, so the user can retry.
                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                }
            })
    }
}
