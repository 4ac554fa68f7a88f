/*
 * Loads a task-publishing form through TaskPublishFormManager, shows it in an editable list and
 * submits it. A successful submit returns a task id, which opens a non-cancelable prepay dialog.
 * The dialog loads prepay details, asks the server for a payment voucher for the chosen method,
 * and hands that voucher to Alipay (either as an app URI or through the SDK) or to WeChat Pay.
 * WeChat results come back as EventBus events, so the dialog registers on create and unregisters
 * on dismiss. A successful payment opens the result screen and closes both the dialog and this
 * activity.
 */
package com.obdano.leaguefamily.task

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.dialog.SimpleViewBindingDialog
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.thirdsdk.alipay.AlipayCallback
import com.teltaria.framework.thirdsdk.alipay.AlipayInterface
import com.teltaria.framework.thirdsdk.wxpay.WXPayInterface
import com.teltaria.framework.thirdsdk.wxpay.WXPayResultEvent
import com.obdano.leaguefamily.databinding.ActivityTaskPublishBinding
import com.obdano.leaguefamily.databinding.DialogPrepayBinding
import com.obdano.leaguefamily.form.FormAdapter
import com.obdano.leaguefamily.form.FormItem
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class TaskPublishActivity : SimpleViewBindingActivity<ActivityTaskPublishBinding>() {

    private lateinit var formAdapter: FormAdapter
    private val formManager = TaskPublishFormManager()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window rather than resizing it, so the focused form field stays visible above
        // the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initView()
        loadData()
        // Runs after loadData subscribes, but results are delivered through the main-thread
        // scheduler, so cancelLoading in onNext always runs after this call.
        viewBinding.loadingView.showLoading()
    }

    private fun initView() {
        viewBinding.loadingView.setOnReloadingListener {
            loadData()
        }
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        formAdapter = FormAdapter(this)
        viewBinding.rcvForm.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvForm.adapter = formAdapter
        viewBinding.btnSubmit.setOnClickListener {
            submitForm()
        }
    }

    /**
     * Does not call super, so leaving is only possible through the "discard" button, which
     * finishes the activity.
     */
    override fun onBackPressed() {
        ZhanqiAlertDialog.Builder(this)
            .setIsPositiveButtonRight(true)
            .setMessage("填写内容未保存，确定离开？")
            .setPositiveButton("继续编辑") { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton("放弃保存") { dialog, _ ->
                finish()
                dialog.dismiss()
            }.create().show()
    }

    private fun loadData() {
        formManager.loadForm()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<ArrayList<FormItem>>() {
                override fun onNext(formItems: ArrayList<FormItem>) {
                    formAdapter.setDataSource(formItems)
                    formAdapter.editMode = true
                    viewBinding.loadingView.cancelLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The alert's button and the loading view's reload listener both retry by
                    // calling loadData again.
                    showAlert("表单初始化失败", "确定") { dialog, _ ->
                        loadData()
                        dialog.dismiss()
                    }
                    viewBinding.loadingView.showError(e)
                }
            })
    }

    private fun submitForm() {
        formManager.submitForm()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    // optInt returns 0 when "id" is missing or not numeric, and that 0 is passed
                    // to the dialog unchanged.
                    val taskId = data.optInt("id")
                    TaskPublishPrepayDialog(this@TaskPublishActivity, taskId).show()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showToast(getErrorMessage(e))
                }
            })
    }

    /**
     * Inner class so that a successful payment can finish the enclosing activity through
     * this@TaskPublishActivity.
     */
    inner class TaskPublishPrepayDialog(val activity: Activity, val taskId: Int) :
        SimpleViewBindingDialog<DialogPrepayBinding>(activity) {
        /**
         * These values are sent to the server as the "method" parameter and also choose the
         * payment branch in loadPrepayStr. Alipay is the default until the WeChat radio button is
         * checked.
         */
        val METHOD_ALIPAY = "alipay"
        private val METHOD_WXPAY = "wechat"

        var payMethod = METHOD_ALIPAY

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // With back and outside touches disabled, the dialog can only be left through the
            // cancel confirmation, a voucher request error or a successful payment.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Registration lets onWXPayResultEvent receive WeChat Pay results. Every dismiss path
            // passes through the listener below, which unregisters.
            EventBus.getDefault().register(this)
            setOnDismissListener {
                EventBus.getDefault().unregister(this)
            }
            viewBinding.tvCancel.setOnClickListener {
                ZhanqiAlertDialog.Builder(context)
                    .setTitle("确认放弃支付吗")
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton("确认") { dialog, _ ->
                        dialog.dismiss()
                        showFailedDialog()
                    }.create().show()
            }
            viewBinding.tvPay.setOnClickListener {
                loadPrepayStr()
            }
            viewBinding.crbAlipay.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    payMethod = METHOD_ALIPAY
                }
            }
            viewBinding.crbWxpay.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    payMethod = METHOD_WXPAY
                }
            }
            viewBinding.tvTitle.setText("薪资预缴")
            viewBinding.tvPrepayDesc.setText("发布当前招聘任务需预缴该任务的总薪资以及规定的平台服务费。")
            loadPrepayInfo()
        }

        private fun showFailedDialog() {
            // Confirming closes this alert and then the prepay dialog. The activity and its form
            // stay open.
            val failedDialog = ZhanqiAlertDialog.Builder(context).setTitle("预缴失败")
                .setMessage("当前未完成支付，请重新发布任务")
                .showNegativeButton(false)
                .setPositiveButton("确认") { dialog, _ ->
                    dialog.dismiss()
                    dismiss()
                }.create()
            failedDialog.setCanceledOnTouchOutside(false)
            failedDialog.setCancelable(false)
            failedDialog.show()
        }

        /**
         * 加载预缴信息
         */
        private fun loadPrepayInfo() {
            ObdanoNetworkManager.getClientApi()
                .getTaskPublishPrepayInfo(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(viewBinding.root))
                .subscribe(TaskPublishPrepayInfoSubscriber(this))
        }

        /**
         * 获取支付字符串
         */
        private fun loadPrepayStr() {
            // The server expects the task id as "object_id" and the selected payment method as
            // "method".
            val param = ArrayMap<String, Any>()
            param["object_id"] = taskId
            param["method"] = payMethod
            ObdanoNetworkManager.getClientApi()
                .submitTaskPublishPrepayRequest(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(viewBinding.root))
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        // The choice is based on payMethod as it stands when the response arrives.
                        if (payMethod == METHOD_ALIPAY) {
                            doAliPay(data)
                        } else {
                            doWXPay(data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Toast.makeText(context, "获取支付参数失败：" + getErrorMessage(e), Toast.LENGTH_SHORT).show()
                        // A voucher request failure closes the prepay dialog outright, whereas a
                        // payment failure leaves it open.
                        dismiss()
                    }
                })
        }

        fun doAliPay(payData: JSONObject) {
            // optString yields an empty string when "voucher" is missing. An empty voucher fails
            // the prefix check and goes to the SDK.
            val voucher = payData.optString("voucher")
            // A voucher with this scheme is opened as a URI by the installed Alipay app. No result
            // is reported back to this dialog in that case, and the early return skips the SDK.
            if (voucher.startsWith("alipays://")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(voucher))
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show()
                }
                return
            }
            // Otherwise the voucher is treated as an SDK order string, and its callbacks route to
            // the shared success and failure handlers.
            AlipayInterface.newInstance(activity)
                .setAlipayCallback(object : AlipayCallback {
                    override fun onPaySuccess() {
                        onPayResultSuccess()
                    }

                    override fun onPayFailed(messages: String) {
                        onPayResultFailed(messages)
                    }
                })
                .pay(voucher)
        }

        fun doWXPay(payData: JSONObject) {
            // For WeChat the voucher must be a JSON object. optJSONObject returns null when it is
            // absent or of another type.
            val bizData = payData.optJSONObject("voucher")
            if (bizData == null) {
                onPayResultFailed("no bizData")
                return
            }
            // Each signed field from the server is copied into the request. The outcome arrives
            // later as a WXPayResultEvent.
            WXPayInterface(context)
                .setAppId(bizData.optString("appid"))
                .setPartnerId(bizData.optString("partnerid"))
                .setPrepayId(bizData.optString("prepayid"))
                .setPackageValue(bizData.optString("package"))
                .setNonceStr(bizData.optString("noncestr"))
                .setTimeStamp(bizData.optLong("timestamp"))
                .setSign(bizData.optString("sign"))
                .setSignType(bizData.optString("signType"))
                .pay()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onWXPayResultEvent(event: WXPayResultEvent) {
            // WeChat Pay reports 0 for success, -1 for a general error and -2 for user
            // cancellation. Any other code is ignored.
            when (event.resp.errCode) {
                0 -> {
                    onPayResultSuccess()
                }
                -1 -> {
                    onPayResultFailed("-1")
                }
                -2 -> {
                    onPayResultFailed("用户取消支付")
                }
            }
        }

        /**
         * The result screen is started first, then dismissing the dialog unregisters it from
         * EventBus, and finally the publishing activity is finished.
         */
        fun onPayResultSuccess() {
            Toast.makeText(context, "预缴成功", Toast.LENGTH_SHORT).show()
            TaskPublishResultActivity.start(context, taskId)
            dismiss()
            this@TaskPublishActivity.finish()
        }

        fun onPayResultFailed(messages: String) {
            // The dialog stays open, so the user can switch methods and press pay again or cancel.
            Toast.makeText(context, "支付失败：" + messages, Toast.LENGTH_SHORT).show()
        }
    }
}
