/*
 * Shows the agency verification form, loads it through AgencyVerifyFormManager and lets the user
 * submit it according to the current verify status. onCreate reads the reedit flag and wires the
 * views, then loadData fetches the items off the main thread and fills FormAdapter. The status
 * that formManager reports after that load picks the icon and the button, and decides whether
 * formAdapter.editMode is on. Submitting with status 0 outside reedit mode opens a second copy of
 * this activity in reedit mode instead of sending, and this copy finishes when that one reports
 * RESULT_OK.
 */
package com.obdano.leaguefamily.task.verify

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityAgencyVerifyBinding
import com.obdano.leaguefamily.form.FormAdapter
import com.obdano.leaguefamily.form.FormItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class AgencyVerifyActivity : SimpleViewBindingActivity<ActivityAgencyVerifyBinding>() {

    companion object {
        /**
         * Intent extra key read in onCreate; submitForm sets it to true when it opens the editable
         * copy of this screen.
         */
        const val REEDIT_MODE = "editMode"
    }

    /**
     * Assigned in initView, which must run before loadData or onBackPressed touch it.
     */
    private lateinit var formAdapter: FormAdapter
    /**
     * Holds the loaded form and status; getVerifyStatus and getVerifiedData are read after
     * loadForm emits, and submitForm sends through it.
     */
    private val formManager = AgencyVerifyFormManager()

    /**
     * True only in the copy started by submitForm; it lets a status-0 form become editable instead
     * of read-only.
     */
    private var reeditMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN shifts the window so a focused form field stays above the soft keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        reeditMode = intent.getBooleanExtra(REEDIT_MODE, false)
        initView()
        loadData()
        // Items arrive through the main-thread scheduler after this call returns, so the loading
        // state is shown before onNext cancels it.
        viewBinding.loadingView.showLoading()
    }

    private fun initView() {
        viewBinding.loadingView.setOnReloadingListener { loadData() }
        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        formAdapter = FormAdapter(this)
        viewBinding.rcvForm.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvForm.adapter = formAdapter
        viewBinding.btnSubmit.setOnClickListener { submitForm() }
    }

    override fun onBackPressed() {
        // editMode is true only once loadData enabled editing (status -1, or status 0 in reedit
        // mode), so read-only screens close without asking.
        if (formAdapter.editMode) {
            ZhanqiAlertDialog.Builder(this)
                .setIsPositiveButtonRight(true)
                .setMessage("填写内容未保存，确定离开？")
                .setPositiveButton("继续编辑") { dialog, which ->
                    dialog.dismiss()
                }
                .setNegativeButton("放弃保存") { dialog, which ->
                    finish()
                    dialog.dismiss()
                }
                .create()
                .show()
            // Leaving is left to the dialog's negative button, which calls finish.
            return
        }
        super.onBackPressed()
    }

    private fun loadData() {
        formManager.loadForm()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<ArrayList<FormItem>>() {
                override fun onNext(t: ArrayList<FormItem>) {
                    formAdapter.setDataSource(t)
                    viewBinding.loadingView.cancelLoading()
                    // Read only after the form emits, since the manager's status comes from that
                    // load.
                    val verifyStatus = formManager.getVerifyStatus()
                    viewBinding.ivVerifyStatus.setImageResource(
                        when (verifyStatus) {
                            1 -> R.drawable.ic_expert_verify_passed
                            2 -> R.drawable.ic_expert_verify_ing
                            else -> R.drawable.ic_expert_verify_refused
                        }
                    )
                    when (verifyStatus) {
                        -1 -> {
                            // Status -1: no icon or status text, the form is editable and submit
                            // is shown.
                            viewBinding.ivVerifyStatus.visibility = View.GONE
                            viewBinding.btnSubmit.visibility = View.VISIBLE
                            viewBinding.tvStatusDesc.visibility = View.GONE
                            formAdapter.editMode = true
                        }
                        // Status 0: the resubmit button and status text show; tapping the text
                        // shows the "reason" field of the verified data.
                        0 -> {
                            viewBinding.ivVerifyStatus.visibility = View.VISIBLE
                            viewBinding.btnSubmit.visibility = View.VISIBLE
                            viewBinding.btnSubmit.text = "重新提交入驻审核"
                            viewBinding.tvStatusDesc.visibility = View.VISIBLE
                            // In the reedit copy the icon is hidden so only the editable form
                            // remains.
                            viewBinding.ivVerifyStatus.visibility = if (reeditMode) View.GONE else View.VISIBLE
                            viewBinding.tvStatusDesc.setOnClickListener {
                                showAlertWithTitle("审核不通过原因", formManager.getVerifiedData().optString("reason"))
                            }
                            formAdapter.editMode = reeditMode
                        }
                        else -> {
                            // Any other status, for example 1 or 2, is shown read-only with no
                            // submit button.
                            viewBinding.ivVerifyStatus.visibility = View.VISIBLE
                            viewBinding.tvStatusDesc.visibility = View.GONE
                            viewBinding.btnSubmit.visibility = View.GONE
                            formAdapter.editMode = false
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The alert's button retries loadData, while the loading view also shows the
                    // error with its own reload action.
                    showAlert("表单初始化失败", "确定") { di, who ->
                        loadData()
                        di.dismiss()
                    }
                    viewBinding.loadingView.showError(e)
                }
            })
    }

    private fun submitForm() {
        // In status 0 a first tap only opens the editable copy; the real submit happens from that
        // copy, whose reeditMode is true.
        if (formManager.getVerifyStatus() == 0 && !reeditMode) {
            val intent = Intent(this, AgencyVerifyActivity::class.java)
            intent.putExtra(REEDIT_MODE, true)
            // When the copy submits, it sets RESULT_OK and finishes, and then this original
            // finishes too.
            startActivityForCallback(intent) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            return
        }
        val dialog = ProgressDialog(this)
        dialog.show()
        dialog.setTitle("提示消息")
        dialog.setMessage("正在提交，请稍等...")
        // The dialog cannot be dismissed by the user while the request runs; each callback
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        formManager.submitForm().observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(t: JSONObject) {
                    showToast("提交成功")
                    dialog.dismiss()
                    // RESULT_OK tells the original screen that opened this copy to close as well.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dialog.dismiss()
                    // The form stays open after a failure, so the user can correct it and submit
                    // again.
                    showToast(getErrorMessage(e))
                }
            })
    }
}
