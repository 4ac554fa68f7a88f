/*
 * Shows the prepayment dialog for an organisation-held match and takes the user through paying it
 * with Alipay or WeChat Pay. When it is created it fetches the amount to show, and the pay button
 * requests a payment voucher for the chosen method. That voucher goes to either the Alipay path or
 * the WeChat path. Alipay results come back through a callback, and WeChat results come back as an
 * EventBus event the dialog subscribes to while it is shown. Both paths end in the same success
 * and failure handlers.
 */
package com.obdano.leaguefamily.match

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.widget.Toast

import com.teltaria.framework.dialog.SimpleViewBindingDialog
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.thirdsdk.alipay.AlipayCallback
import com.teltaria.framework.thirdsdk.alipay.AlipayInterface
import com.teltaria.framework.thirdsdk.wxpay.WXPayInterface
import com.teltaria.framework.thirdsdk.wxpay.WXPayResultEvent
import com.obdano.leaguefamily.databinding.DialogPrepayBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The dialog only holds the match id; all amounts and payment parameters come from the server
 * responses.
 */
class MatchHoldPrepayDialog(val activity: Activity, val matchId: Int) : SimpleViewBindingDialog<DialogPrepayBinding>(activity) {

    private val METHOD_ALIPAY = "alipay"
    private val METHOD_WXPAY = "wechat"
    /**
     * Starts as Alipay, so a tap on pay before either radio button is touched still sends
     * "alipay". The listeners below only write on check, never on uncheck.
     */
    private var payMethod = METHOD_ALIPAY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog cannot be cancelled, so it closes only through the confirmed cancel, a failed
        // request, or a successful payment.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Registering here and unregistering on dismiss keeps WeChat result events arriving only
        // while this dialog is alive.
        EventBus.getDefault().register(this)
        setOnDismissListener { EventBus.getDefault().unregister(this) }

        viewBinding.tvCancel.setOnClickListener {
            // Cancelling takes two steps: the confirm button closes the alert first and then this
            // dialog.
            ZhanqiAlertDialog.Builder(context)
                    .setTitle("确认放弃支付吗")
                    .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton("确认") { di, _ ->
                        di.dismiss()
                        dismiss()
                    }
                    .create().show()
        }

        viewBinding.tvPay.setOnClickListener {
            loadPrepayStr()
        }

        viewBinding.crbAlipay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                payMethod = METHOD_ALIPAY
            }
        }

        viewBinding.crbWxpay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                payMethod = METHOD_WXPAY
            }
        }

        viewBinding.tvTitle.text = "赛事奖金预缴"
        viewBinding.tvPrepayDesc.text = "当前为机构办赛，需预缴赛事总奖金及规定的平台服务费率后赛事才可创建成功"

        // If this load fails, onError dismisses the whole dialog, so the user cannot pay without
        // seeing the amount.
        loadPrepayInfo()
    }

    private fun loadPrepayInfo() {
        ObdanoNetworkManager.getClientApi()
                .getMatchHoldPrepayInfo(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(viewBinding.root))
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        // optString yields an empty string for a missing key, so absent fields
                        // show as blank values rather than throwing.
                        viewBinding.tvPrepayDetail.text = "赛事总奖金：" + data.optString("total") +
                                "\n平台服务费率：" + data.optString("rate") +
                                "\n最终需缴金额：" + data.optString("amount")
                        viewBinding.tvPrepayTips.text = "tips：" + data.optString("tips")
                    }

                    override fun onError(e: Throwable) {
                        Toast.makeText(context, "获取预缴信息失败：" + getErrorMessage(e), Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                })
    }

    /**
     * Asks the server for a payment voucher for this match using the currently selected method,
     * then hands the response to the matching pay path.
     */
    private fun loadPrepayStr() {
        val params: MutableMap<String, Any> = ArrayMap()
        params["object_id"] = matchId
        // The method is copied before the asynchronous call, so a radio change while the request
        // is in flight cannot send the response down the wrong path.
        val method = payMethod
        params["method"] = method

        ObdanoNetworkManager.getClientApi()
                .submitMatchPrepayRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(viewBinding.root))
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        // The method captured when the request was made is used here.
                        if (method == METHOD_ALIPAY) {
                            doAliPay(data)
                        } else {
                            doWXPay(data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Toast.makeText(context, "获取支付参数失败：" + getErrorMessage(e), Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                })
    }

    private fun doAliPay(payData: JSONObject) {
        val payBizData = payData.optString("voucher")
        if (payBizData.startsWith("alipays://")) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payBizData))
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show()
            }
        } else {
            AlipayInterface.newInstance(activity)
                    .setAlipayCallback(object : AlipayCallback {
                        override fun onPaySuccess() = onPayResultSuccess()
                        override fun onPayFailed(messages: String) = onPayResultFailed(messages)
                    })
                    .pay(payBizData)
        }
    }

    /**
     * For WeChat the voucher must be a JSON object of signed order fields. A string or missing
     * voucher makes optJSONObject return null, and the dialog then reports failure.
     */
    private fun doWXPay(payData: JSONObject) {
        val wechatBean = payData.optJSONObject("voucher")
        if (wechatBean == null) {
            onPayResultFailed("no bizData")
            return
        }

        WXPayInterface(context)
                .setAppId(wechatBean.optString("appid"))
                .setPartnerId(wechatBean.optString("partnerid"))
                .setPrepayId(wechatBean.optString("prepayid"))
                .setPackageValue(wechatBean.optString("package"))
                .setNonceStr(wechatBean.optString("noncestr"))
                .setTimeStamp(wechatBean.optLong("timestamp"))
                .setSign(wechatBean.optString("sign"))
                .setSignType(wechatBean.optString("signType"))
                .pay()
    }


    /**
     * Delivered on the main thread while registered. Codes other than 0, -1 and -2 are ignored,
     * leaving the dialog as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayResultEvent(event: WXPayResultEvent) {
        when (event.resp.errCode) {
            0 -> onPayResultSuccess()
            -1 -> onPayResultFailed("-1")
            -2 -> onPayResultFailed("用户取消支付")
        }
    }

    /**
     * Opens the result screen, then closes both this dialog and the hosting activity so the user
     * cannot return to the unpaid form.
     */
    private fun onPayResultSuccess() {
        Toast.makeText(context, "预缴成功", Toast.LENGTH_SHORT).show()
        MatchCreateResultActivity.start(context, matchId)
        dismiss()
        activity.finish()
    }

    /**
     * Failure only shows a toast and keeps the dialog open, so the user can switch method and tap
     * pay again.
     */
    private fun onPayResultFailed(messages: String) {
        Toast.makeText(context, "支付失败：$messages", Toast.LENGTH_SHORT).show()
    }

}
