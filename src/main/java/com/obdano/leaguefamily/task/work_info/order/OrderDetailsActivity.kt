/*
 * Shows the progress of a closed-order request. onCreate wires the step list and asks
 * ClosedOrderDetailsPresenter to load the record for the recruit id in the launching Intent.
 * onGetClosedOrderDetails maps the numeric status to three step states and fills the task card,
 * reason and chips. For status 6 it also offers a button that hands the record to
 * CloseOrderActivity.
 */
package com.obdano.leaguefamily.task.work_info.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.teltaria.framework.mvp.BaseMvpActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityOrderDetailBinding
import com.obdano.leaguefamily.task.entity.TaskItem
import com.obdano.leaguefamily.task.ext.IntentExtras
import com.obdano.leaguefamily.task.ext.createDefaultChip
import com.obdano.leaguefamily.task.ext.getDp
import com.obdano.leaguefamily.task.work_info.order.CloseOrderActivity.Companion.closeOrderRecruitId
import com.obdano.leaguefamily.task.work_info.order.CloseOrderActivity.Companion.taskItem
import com.obdano.leaguefamily.task.work_info.order.entity.OrderDetails

class OrderDetailsActivity : BaseMvpActivity<ActivityOrderDetailBinding, ClosedOrderDetailsPresenter>(),
    ClosedOrderDetailsView {

    /**
     * Created once per activity and attached to rvStep in initView; each details callback replaces
     * its whole list.
     */
    private val adapter = OrderDetailsAdapter()

    override fun getLayoutRes(): Int = R.layout.activity_order_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        initView()
        // Read from the Intent extra set by the launcher; when it is absent, the request is sent
        // with id 0.
        val recruitId = intent.closedRecruitId
        presenter.getClosedOrderDetails(recruitId ?: 0)
    }


    private fun initView() {
        viewBinding.rvStep.adapter = adapter
        viewBinding.rvStep.addItemDecoration(StepItemDecoration(this))
    }

    override fun onGetClosedOrderDetails(orderDetails: OrderDetails) {
        adapter.setList(
            listOf(
                OrderDetailsAdapter.StepItem("提交申请", StepProvider.DrawType.ADOPT),
                OrderDetailsAdapter.StepItem(
                    "后台审核",
                    when {
                        // The checks run in order: 6 marks the review step failed, 3 or 4 marks it
                        // passed, and any other value leaves it neutral. For example, status 4
                        // passes both review and refund, while status 3 passes only review.
                        orderDetails.status == 6 -> StepProvider.DrawType.FAILURE
                        orderDetails.status == 4 || orderDetails.status == 3 -> StepProvider.DrawType.ADOPT
                        else -> StepProvider.DrawType.NORMAL
                    }
                ),
                OrderDetailsAdapter.StepItem(
                    "退款完成",
                    when {
                        orderDetails.status == 4 -> StepProvider.DrawType.ADOPT
                        else -> StepProvider.DrawType.NORMAL
                    }
                )
            )
        )
        // Only status 6 shows the failure card and the resubmit button; every other status hides
        // both.
        if (orderDetails.status == 6) {
            viewBinding.cardAuditFail.visibility = View.VISIBLE
            viewBinding.tvAuditFailReason.text = orderDetails.result
            viewBinding.btnRequestCloseOrder.visibility = View.VISIBLE
            viewBinding.btnRequestCloseOrder.setOnClickListener {
                // Copies the record into the extras that CloseOrderActivity reads; the TaskItem
                // gets id -1 and only the fields that OrderDetails supplies.
                val extras = Intent().apply {
                    closeOrderRecruitId = orderDetails.recruitId
                    taskItem = orderDetails.run {
                        TaskItem(
                            end_date = endDate,
                            title = title,
                            salary = salary,
                            profession = profession,
                            location = location,
                            skill = skills,
                            start_date = startDate,
                            id = -1
                        )
                    }
                }
                extras.setClass(this@OrderDetailsActivity, CloseOrderActivity::class.java)
                startActivity(extras)
                // Closing this screen after launching means back from CloseOrderActivity does not
                // return here.
                finish()
            }
        } else {
            viewBinding.cardAuditFail.visibility = View.GONE
            viewBinding.btnRequestCloseOrder.visibility = View.GONE
        }
        viewBinding.includeItemTask.apply {
            tvTitle.text = orderDetails.title
            tvLocation.text = orderDetails.location
            tvWorkDate.text = String.format(getString(R.string.work_date_format), orderDetails.startDate, orderDetails.endDate)
            tvMoney.text = orderDetails.salary
        }

        viewBinding.tvApplyReason.text = orderDetails.remark
        viewBinding.includeItemTask.apply {
            // Chips are appended with the skills first, each with its own id, then the profession
            // with id -1; a null skills list or profession adds no chip.
            orderDetails.skills?.forEach {
                chipGroup.addView(createChip(it.name, it.id))
            }
            orderDetails.profession?.run {
                chipGroup.addView(createChip(this, -1))
            }
        }
    }


    /**
     * Builds a non-checkable 11sp chip through createDefaultChip, with wrap-content width and a
     * height taken from getDp(40).
     */
    private fun createChip(name: String, id: Int): Chip {
        val params = ChipGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, getDp(40).toInt()
        )
        val mChip = createDefaultChip(this, name, id, params)
        mChip.textSize = 11f
        mChip.isCheckable = false

        return mChip
    }

    /**
     * After the base error handling, hides the step list, failure card, task card and reason card.
     */
    override fun showError(e: Throwable) {
        super.showError(e)
        viewBinding.rvStep.visibility = View.GONE
        viewBinding.cardAuditFail.visibility = View.GONE
        viewBinding.includeItemTask.root.visibility = View.GONE
        viewBinding.cardApplyReason.visibility = View.GONE
    }

    companion object {
        /**
         * Nullable Int extra backed by IntentExtras; launchers set it on their Intent and onCreate
         * reads it.
         */
        var Intent.closedRecruitId: Int? by IntentExtras()
    }
}
