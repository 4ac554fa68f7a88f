/*
 * Opening screen that holds back third-party SDK setup until the user agrees to the privacy
 * policy. If KEY_POLICY_AGREED is already stored, the SDKs start and MainActivity opens after one
 * second. Otherwise a chain of non-cancelable dialogs runs. Declining moves from step 1 to step 2
 * to step 3, where declining again ends the process, and the positive button in steps 2 and 3
 * returns to step 1. Only agreeing in step 1 stores the flag, starts the SDKs and launches the
 * main page.
 */
package com.obdano.leaguefamily.main

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.amap.api.services.core.ServiceSettings
import com.teltaria.framework.GlobalConfig
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.preferences.AppPreferences
import com.igexin.sdk.PushManager
import com.obdano.leaguefamily.AppApplication
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.WebViewActivity
import com.obdano.leaguefamily.databinding.ActivitySplashBinding
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class SplashActivity : SimpleViewBindingActivity<ActivitySplashBinding>() {

    companion object {
        /**
         * Boolean in the default preferences; it is written only by the first dialog's positive
         * button.
         */
        private const val KEY_POLICY_AGREED = "KEY_POLICY_AGREED"

        /**
         * Each dialog step is identified by one of these; the negative button moves 1→2→3.
         */
        private const val PRIVACY_POLICY_DIALOG_TYPE_FIRST = 1
        private const val PRIVACY_POLICY_DIALOG_TYPE_SECOND = 2
        private const val PRIVACY_POLICY_DIALOG_TYPE_FINAL = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()

        if (AppPreferences.getDefault().getBoolean(KEY_POLICY_AGREED, false)) {
            initThirdSDK()
            launchToMainPage()
        } else {
            showPrivacyPolicyDialog(PRIVACY_POLICY_DIALOG_TYPE_FIRST)
        }
    }

    private fun exitApp() {
        // finish() alone would only close this activity; exitProcess(0) then ends the whole
        // process.
        finish()
        exitProcess(0)
    }

    /**
     * Runs only after consent, either from the stored flag in onCreate or right after the user
     * agrees in the first dialog.
     */
    private fun initThirdSDK() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "")
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", GlobalConfig.ChannelID, UMConfigure.DEVICE_TYPE_PHONE, null)
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        PlatformConfig.setWXFileProvider(packageName + ".fileProvider")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setQQFileProvider(packageName + ".fileProvider")

        // AMap (region lookup in RegionSelectHelper) refuses to work until told of the consent.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)

        PushManager.getInstance().initialize(this)
        // Forwards the push SDK's debug messages to logcat under the tag PUSH_LOG.
        PushManager.getInstance().setDebugLogger(this) {
            Log.i("PUSH_LOG", it)
        }
    }

    private fun launchToMainPage() {
        // Waits 1000 ms, then starts MainActivity on the main thread and finishes, so Back does
        // not return to the splash screen.
        Observable.just(true)
            .delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }.subscribe(ApiSubscriber())
    }

    /**
     * The type selects the message and button labels; any other value gives empty texts.
     */
    private fun showPrivacyPolicyDialog(type: Int) {
        lateinit var message: String
        lateinit var positiveStr: String
        lateinit var negativeStr: String
        val title = resources.getString(R.string.privacy_policy_dialog_title)
        when (type) {
            PRIVACY_POLICY_DIALOG_TYPE_FIRST -> {
                message = resources.getString(R.string.privacy_policy_dialog_message_1)
                positiveStr = "同意"
                negativeStr = "不同意"
            }
            PRIVACY_POLICY_DIALOG_TYPE_SECOND -> {
                message = resources.getString(R.string.privacy_policy_dialog_message_2)
                positiveStr = "查看协议"
                negativeStr = "仍不同意"
            }
            PRIVACY_POLICY_DIALOG_TYPE_FINAL -> {
                message = resources.getString(R.string.privacy_policy_dialog_message_3)
                positiveStr = "查看协议"
                negativeStr = "退出应用"
            }
            else -> {
                message = ""
                positiveStr = ""
                negativeStr = ""
            }
        }
        val msgBuilder = SpannableStringBuilder(message)
        // 隐私协议和用户协议设置为可点击样式
        if (message.contains("《隐私权政策》")) {
            msgBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(
                        this@SplashActivity,
                        getString(R.string.setting_item_privacy),
                        AppApplication.GLOBAL.privacyPolicy, false
                    )
                }

                // Overriding without calling super sets only the color, so the link gets no
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        this@SplashActivity,
                        R.color.lv_K_Auxiliary_color
                    )
                }
            }, message.indexOf("《隐私权政策》"), message.indexOf("《隐私权政策》") + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Same as the privacy link, with + 6 for the 6-character marker.
        if (message.contains("《用户协议》")) {
            msgBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(
                        this@SplashActivity,
                        getString(R.string.setting_item_protocol),
                        AppApplication.GLOBAL.userAgreement, false
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        this@SplashActivity,
                        R.color.lv_K_Auxiliary_color
                    )
                }
            }, message.indexOf("《用户协议》"), message.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val dialog = ZhanqiAlertDialog.Builder(this)
            .setTitle(title)
            .setHint("")
            .setMessageBuilder(msgBuilder)
            .setMessageGravity(Gravity.START)
            .setDialogMarginBoth(ScreenUtil.dip2px(20f))
            .setPositiveButton(positiveStr) { dialog, _ ->
                if (type == PRIVACY_POLICY_DIALOG_TYPE_FIRST) {
                    AppPreferences.getDefault().put(KEY_POLICY_AGREED, true)
                    initThirdSDK()
                    launchToMainPage()
                } else {
                    showPrivacyPolicyDialog(PRIVACY_POLICY_DIALOG_TYPE_FIRST)
                }
                dialog.dismiss()
            }
            .setNegativeButton(negativeStr) { dialog, _ ->
                when (type) {
                    // Each handler opens the next dialog and then dismisses its own.
                    PRIVACY_POLICY_DIALOG_TYPE_FIRST -> {
                        showPrivacyPolicyDialog(PRIVACY_POLICY_DIALOG_TYPE_SECOND)
                    }
                    PRIVACY_POLICY_DIALOG_TYPE_SECOND -> {
                        showPrivacyPolicyDialog(PRIVACY_POLICY_DIALOG_TYPE_FINAL)
                    }
                    PRIVACY_POLICY_DIALOG_TYPE_FINAL -> {
                        exitApp()
                    }
                }
                dialog.dismiss()
            }
            .create()
        // With cancelling and outside taps disabled, the user can only leave the dialog through
        // its two buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun initView() {

    }
}
