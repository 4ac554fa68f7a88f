/*
 * Opened through intent() with the mobile number and purpose as extras, the screen starts its
 * resend countdown right away, and submit runs as soon as the code field reports a full code.
 * submit picks the login or bind request from purpose. On success it stores the result, sets
 * RESULT_OK and finishes. On failure it toasts and clears the field for a new try. Resending goes
 * through the same sendSms used by the previous screen, and the countdown restarts only once the
 * send succeeded. countDownTimer is shared by startCountdown and onDestroy, which cancels it.
 */
package com.obdano.leaguefamily.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.teltaria.framework.activity.BaseZhanqiActivity
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.igexin.sdk.PushManager
import com.obdano.leaguefamily.databinding.ActivityCodeBinding
import com.obdano.leaguefamily.event.LoginEvent
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Entry of the SMS code sent to the "mobile" extra. With "purpose" login the code logs in
 * (account/v1/login), with bind it binds the number to the logged-in account
 * (user/v1/bind/phone-number). Ends with RESULT_OK on success; a refused code stays here with the
 * server's message.
 */
class CodeActivity : SimpleViewBindingActivity<ActivityCodeBinding>() {

    /**
     * submit compares purpose with PURPOSE_LOGIN only, so any other value takes the bind path.
     */
    companion object {
        const val PURPOSE_LOGIN = "login"
        const val PURPOSE_BIND = "bind"

        @JvmStatic
        fun intent(context: Context, mobile: String, purpose: String): Intent {
            // The "mobile" and "purpose" keys must match the lazy reads in the mobile and purpose
            // fields.
            return Intent(context, CodeActivity::class.java)
                .putExtra("mobile", mobile)
                .putExtra("purpose", purpose)
        }

        /**
         * Has the server send an SMS code to mobile (msg/sms/v1/send); onSent runs once it went
         * out, a failure is toasted.
         */
        @JvmStatic
        fun sendSms(activity: BaseZhanqiActivity, mobile: String, onSent: () -> Unit) {
            // The request runs on the io scheduler and its result arrives on the main thread, tied
            // to the calling activity's lifecycle through bindToLifecycle.
            ObdanoNetworkManager.getClientApi().getSendSmsForMobileUrl(mapOf("mobile" to mobile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    // The response body is ignored; reaching onNext is what counts as the SMS
                    // having gone out.
                    override fun onNext(t: JSONObject) {
                        onSent()
                    }
                })
        }
    }

    /**
     * The value is lazy because the intent is attached to the activity only after construction. A
     * missing extra yields "", which is then shown and sent as the number.
     */
    private val mobile by lazy { intent.getStringExtra("mobile") ?: "" }
    /**
     * A missing extra falls back to login.
     */
    private val purpose by lazy { intent.getStringExtra("purpose") ?: PURPOSE_LOGIN }
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.icClose.setOnClickListener { finish() }
        viewBinding.tvPhoneNumber.text = "验证码已发送至 +86 $mobile"
        // Each time the field fills to its full length the code is submitted, so retyping a sixth
        // digit sends another request.
        viewBinding.editCode.setOnInputCompleteListener { submit(it) }
        viewBinding.tvSendCountdown.setOnClickListener {
            // While the countdown runs the view is disabled and takes no clicks, so a resend can
            // only start after onFinish.
            sendSms(this, mobile) { startCountdown() }
        }
        // The code was sent by the screen before this one.
        startCountdown()
    }

    /**
     * Cancelling the previous timer first keeps two timers from writing to the same view when a
     * resend restarts the countdown.
     */
    private fun startCountdown() {
        viewBinding.tvSendCountdown.isEnabled = false
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // The value is rounded up to whole seconds: 59_400 ms gives (59400+999)/1000 = 60,
                // so the label reads "60s" and shows 1s rather than 0s in the last second.
                viewBinding.tvSendCountdown.text = "${(millisUntilFinished + 999) / 1000}s后可重新获取"
            }

            override fun onFinish() {
                viewBinding.tvSendCountdown.isEnabled = true
                viewBinding.tvSendCountdown.text = "重新获取验证码"
            }
        }.start()
    }

    private fun submit(code: String) {
        val params = mapOf("mobile" to mobile, "code" to code)
        val api = ObdanoNetworkManager.getClientApi()
        // Both requests take the same mobile and code map.
        val request = if (purpose == PURPOSE_LOGIN) api.getLoginUrl(params) else api.getBindMobileUrl(params)
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(t: JSONObject) {
                    if (purpose == PURPOSE_LOGIN) {
                        // The response is saved before the uid for the push alias is read, and
                        // before LoginEvent is posted.
                        UserDataManager.saveUserData(t)
                        PushManager.getInstance().bindAlias(applicationContext, UserDataManager.getUserUid())
                        EventBus.getDefault().post(LoginEvent())
                    } else {
                        UserDataManager.setBindMobile(mobile)
                    }
                    // BindPhoneActivity waits for this RESULT_OK to set its own result and finish.
                    setResult(RESULT_OK)
                    finish()
                }

                // Clearing the field fires the text watcher with length 0, which does not submit
                // again.
                override fun onError(e: Throwable) {
                    showToast(getErrorMessage(e))
                    viewBinding.editCode.setText("")
                }
            })
    }

    override fun onDestroy() {
        // Cancelling here stops onTick and onFinish from touching views after destroy.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
