/*
 * Collects a written reason for closing an order and sends it with the recruit id from the
 * launching Intent through CloseOrderPresenter. Submitting works in stages: an empty reason only
 * shows a toast, and otherwise the user must accept a confirmation dialog before the presenter is
 * called. A task summary card is filled from an optional TaskItem extra. When the presenter
 * replies, its message is shown as a toast and the screen closes.
 */
package com.obdano.leaguefamily.task.work_info.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.teltaria.framework.mvp.BaseMvpActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityCloseOrderBinding
import com.obdano.leaguefamily.task.entity.TaskItem
import com.obdano.leaguefamily.task.ext.IntentExtras
import com.obdano.leaguefamily.task.ext.createDefaultChip
import com.obdano.leaguefamily.task.ext.getDp
import java.io.Serializable

class CloseOrderActivity : BaseMvpActivity<ActivityCloseOrderBinding, CloseOrderPresenter>(),
    CloseOrderView {

    companion object {
        /**
         * Intent extension properties backed by IntentExtras. Callers set them on the Intent
         * before starting this activity, and the activity reads them back from its own intent.
         */
        @JvmStatic
        var Intent.closeOrderRecruitId by IntentExtras<Int?>()
        @JvmStatic
        var Intent.taskItem by IntentExtras<Serializable?>()
    }


    /**
     * Read once, on first access, which is when the confirm button is pressed. A missing extra
     * becomes 0, which is then sent to the presenter unchanged.
     */
    private val recruitId: Int by lazy {
        intent.closeOrderRecruitId ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initView() {
        viewBinding.btnSubmit.setOnClickListener {
            val reason = viewBinding.etCloseOrderReason.text.toString()
            // Only an exactly empty string is rejected, so a reason made only of spaces is
            // accepted.
            if (reason.isEmpty()) {
                showToast("请描述申请关闭订单的具体原因")
                return@setOnClickListener
            }

            showAlert(
                "是否确认提交申请关闭订单",
                true,
                "确认"
            ) { di, _ ->
                presenter.requestCloseOrder(recruitId, reason)
                di.dismiss()
            }
        }

        // The safe cast gives null both when the extra is missing and when it is some other
        // Serializable, so the card is hidden in both cases.
        val taskItem = intent.taskItem
        (taskItem as? TaskItem).also { item ->
            if (item == null) {
                viewBinding.includeItemTask.root.visibility = View.GONE
            } else {
                viewBinding.includeItemTask.run {
                    tvMoney.text = item.salary
                    tvTitle.text = item.title
                    tvLocation.text = item.location

                    tvWorkDate.text = String.format(
                        getString(R.string.work_date_format),
                        item.start_date,
                        item.end_date
                    )

                    // A null skill list adds no chips. Each skill adds one chip built from its
                    // name and id.
                    item.skill?.forEach {
                        chipGroup.addView(createChip(it.name, it.id))
                    }
                }
            }
        }
    }


    /**
     * Chips wrap their text and are 40dp tall. They are not checkable, so they only display
     * skills.
     */
    private fun createChip(name: String, id: Int): Chip {
        return createDefaultChip(
            this@CloseOrderActivity, name, id,
            ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT,
                40.getDp().toInt()
            )
        ).apply {
            textSize = 11f
            isCheckable = false
        }
    }

    /**
     * The screen closes only on this success path. showError keeps the screen open so the user can
     * retry.
     */
    override fun onGetRecruitAppeal(message: String) {
        showToast(message)
        finish()
    }

    override fun showError(e: Throwable) {
        showToast(e.message)
    }

    override fun getLayoutRes(): Int = R.layout.activity_close_order

    override fun showLoading() {

    }

    override fun showNone() {

    }
}
