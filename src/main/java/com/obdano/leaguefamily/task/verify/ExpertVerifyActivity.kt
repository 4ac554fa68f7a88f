/*
 * Shows the expert verification form, loads its items through ExpertVerifyFormManager and submits
 * them. On create, an optional JSON object from the intent is parsed and passed to loadForm, and
 * in that case the header button that opens the record list is hidden. Loaded items go into a
 * FormAdapter in edit mode, and the manager's change callback redraws the adapter, so the manager
 * holds the form state and the adapter only renders it. Back asks for confirmation before leaving,
 * and a successful submit closes the screen.
 */
package com.obdano.leaguefamily.task.verify

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.databinding.ActivityExpertVerifyBinding
import com.obdano.leaguefamily.form.FormAdapter
import com.obdano.leaguefamily.form.FormItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ExpertVerifyActivity : SimpleViewBindingActivity<ActivityExpertVerifyBinding>() {
    companion object {
        const val REFUSED_DATA = "verify_data"
        const val VERIFY_ID = "verify_id"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ExpertVerifyActivity::class.java))
        }

        @JvmStatic
        fun start(context: Context, refusedData: JSONObject) {
            val intent = Intent(context, ExpertVerifyActivity::class.java)
            intent.putExtra(REFUSED_DATA, refusedData.toString())
            context.startActivity(intent)
        }
    }

    private val formManager = ExpertVerifyFormManager()
    private lateinit var formAdapter: FormAdapter
    private var refusedData: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window instead of resizing it when the keyboard opens, so the focused form
        // field stays in view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initView()
        // Only a non-empty extra sets refusedData; otherwise it stays null and loadForm receives
        // null.
        val rawRefused = intent.getStringExtra(REFUSED_DATA)
        if (!TextUtils.isEmpty(rawRefused)) {
            refusedData = JSONObject(rawRefused ?: "{}")
            viewBinding.tvRightButton.visibility = View.GONE
        }
        // Set before loading so any change the manager reports redraws the adapter, which initView
        // has already created.
        formManager.onFormChangeListener = {
            formAdapter.notifyDataSetChanged()
        }
        loadData()
        // Although it is called after loadData, this runs first: results are delivered through the
        // main thread scheduler, which cannot run them until onCreate returns.
        viewBinding.loadingView.showLoading()
    }

    private fun initView() {
        viewBinding.loadingView.setOnReloadingListener {
            loadData()
        }
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.tvRightButton.setOnClickListener {
            startActivity(Intent(this, MyVerifyActivity::class.java))
        }
        formAdapter = FormAdapter(this)
        viewBinding.rcvForm.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvForm.adapter = formAdapter
        viewBinding.btnSubmit.setOnClickListener {
            submitForm()
        }
    }

    override fun onBackPressed() {
        // Either button closes the dialog, but only the negative one also finishes the activity,
        // and the default back behavior is not called.
        ZhanqiAlertDialog.Builder(this)
                .setIsPositiveButtonRight(true)
                .setMessage("填写内容未保存，确定离开？")
                .setPositiveButton("继续编辑") { dialog, _ -> dialog.dismiss() }
                .setNegativeButton("放弃保存") { dialog, _ ->
                    finish()
                    dialog.dismiss()
                }
                .create().show()
    }

    private fun loadData() {
        formManager.loadForm(refusedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<ArrayList<FormItem>>() {
                    override fun onNext(t: ArrayList<FormItem>) {
                        // Only status 0 reveals the status line, and tapping it shows the reason
                        // field of the manager's verified data in a titled alert.
                        if (formManager.verifyStatus == 0) {
                            viewBinding.tvStatusDesc.visibility = View.VISIBLE
                            viewBinding.tvStatusDesc.setOnClickListener {
                                showAlertWithTitle("审核不通过原因", formManager.verifiedData.optString("reason"))
                            }
                        }
                        formAdapter.setDataSource(t)
                        formAdapter.editMode = true
                        viewBinding.loadingView.cancelLoading()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failure gives two ways to retry: the alert's button and the loading
                        // view's reload listener both call loadData again.
                        showAlert("表单初始化失败", "确定") { di, _ ->
                            loadData()
                            di.dismiss()
                        }
                        viewBinding.loadingView.showError(e)
                    }
                })
    }

    private fun submitForm() {
        val progressDialog = ProgressDialog(this)
        progressDialog.show()
        progressDialog.setTitle("提示消息")
        progressDialog.setMessage("正在提交，请稍等...")
        // Touching outside and pressing back cannot close the dialog, so it stays until onNext or
        // onError dismisses it.
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(false)
        progressDialog.show()

        formManager.submitForm().observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(t: JSONObject) {
                        showToast("提交成功")
                        progressDialog.dismiss()
                        // Finishing directly skips the confirmation dialog in onBackPressed.
                        this@ExpertVerifyActivity.finish()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        progressDialog.dismiss()
                        // On failure the dialog closes and the screen stays open with the adapter
                        // untouched, so the user can submit again.
                        showToast(getErrorMessage(e))
                    }
                })
    }
}
