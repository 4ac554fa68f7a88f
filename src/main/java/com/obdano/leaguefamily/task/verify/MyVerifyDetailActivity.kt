/*
 * Shows a read-only view of one expert verification record, whose int id arrives in the launching
 * intent. onCreate sets up the views first. loadForm then asks ExpertVerifyFormManager for the
 * form items on an IO thread and renders them on the main thread. The manager's verifyStatus and
 * verifiedData pick the status image and decide whether the refusal reason and the resubmit button
 * are shown.
 */
package com.obdano.leaguefamily.task.verify

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityMyVerifyDetailBinding
import com.obdano.leaguefamily.form.FormAdapter
import com.obdano.leaguefamily.form.FormItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyVerifyDetailActivity : SimpleViewBindingActivity<ActivityMyVerifyDetailBinding>() {
    /**
     * The manager keeps what the load produced, verifyStatus and verifiedData. Click listeners
     * read it again after loading, so it lives as long as the activity.
     */
    private val formManager = ExpertVerifyFormManager()
    private lateinit var formAdapter : FormAdapter
    /**
     * Zero means there is no usable id. getIntExtra returns 0 when the extra is absent, and
     * onCreate then closes the screen.
     */
    private var verifyId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before the id check so the lateinit formAdapter is assigned before the
        // change listener, or anything else, can use it.
        initView()
        verifyId = intent.getIntExtra(VERIFY_ID, 0)
        if (verifyId == 0) {
            showToast("表单数据异常")
            finish()
            return
        }

        // Any change the manager reports redraws the whole list; there is no per-item diff.
        formManager.onFormChangeListener = {
            formAdapter.notifyDataSetChanged()
        }

        loadForm()
        // Calling showLoading after loadForm still comes before the result. The work runs on
        // Schedulers.io and the result is posted to the main thread, so onNext's cancelLoading
        // cannot run until onCreate has returned.
        viewBinding.loadingView.showLoading()
    }

    private fun initView() {
        // Retrying from the loading view's error state repeats the request with the same verifyId.
        viewBinding.loadingView.setOnReloadingListener {
            loadForm()
        }
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        formAdapter = FormAdapter(this)
        viewBinding.rcvForm.apply {
            layoutManager = LinearLayoutManager(this@MyVerifyDetailActivity)
            adapter = formAdapter
        }
    }

    private fun loadForm() {
        // The request runs on Schedulers.io, its result is observed on the main thread where views
        // are touched, and the stream passes through the activity's bindToLifecycle transformer.
        formManager.loadForm(verifyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<List<FormItem>>())
            .subscribe(object : ApiSubscriber<List<FormItem>>() {
                override fun onNext(items: List<FormItem>) {
                    val status = formManager.verifyStatus
                    // 0: refused, the reason and a resubmit button are offered
                    if (status == 0) {
                        with(viewBinding.tvStatusDesc) {
                            visibility = View.VISIBLE
                            setOnClickListener {
                                // The reason is read from verifiedData when the status text is
                                // tapped, not when the form loads.
                                showAlertWithTitle("审核不通过原因", formManager.verifiedData.optString("reason"))
                            }
                        }
                        viewBinding.btnSubmit.apply {
                            visibility = View.VISIBLE
                            setOnClickListener {
                                // Resubmitting hands the loaded verifiedData to
                                // ExpertVerifyActivity, and this screen stays open underneath it.
                                ExpertVerifyActivity.start(this@MyVerifyDetailActivity, formManager.verifiedData)
                            }
                        }
                    }
                    // For example, status 1 shows the passed image and 2 the in-progress image,
                    // while 0 or any other value falls back to the refused image.
                    val imageRes = when(status) {
                        1 -> R.drawable.ic_expert_verify_passed
                        2 -> R.drawable.ic_expert_verify_ing
                        else -> R.drawable.ic_expert_verify_refused
                    }
                    viewBinding.ivVerifyStatus.setImageResource(imageRes)
                    formAdapter.dataSource = items
                    // With editMode false the adapter shows the loaded items read-only.
                    formAdapter.editMode = false
                    viewBinding.loadingView.cancelLoading()
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // The alert's button retries the load and dismisses itself. The loading view
                    // also shows the error and offers its own reload.
                    showAlert("表单初始化失败", "确定") { dialog: DialogInterface, which: Int ->
                        loadForm()
                        dialog.dismiss()
                    }
                    viewBinding.loadingView.showError(throwable)
                }
            })
    }

    companion object {
        const val VERIFY_ID = "verify_id"

        @JvmStatic
        fun start(context: Context, verifyId: Int) = Intent(context, MyVerifyDetailActivity::class.java).run {
            putExtra(VERIFY_ID, verifyId)
            context.startActivity(this)
        }
    }
}
