/*
 * Binds MineTask items into item_mine_task rows for a list that supports load-more. For each row
 * it first folds accept codes 6 and 7 into a registration status, writing that status back onto
 * the item. It then uses status together with acceptStatus to pick the status label, the
 * accept-status label, and which of the two action buttons to show. Taps on those buttons are
 * reported as child clicks, so whoever owns the adapter decides what each labelled action does.
 */
package com.obdano.leaguefamily.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.module.LoadMoreModule
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemMineTaskBinding
import com.obdano.leaguefamily.mine.entity.MineTask
import com.obdano.leaguefamily.task.work_info.entity.AcceptStatus
import com.obdano.leaguefamily.task.work_info.entity.RegistrationStatus

class MineSignUpTaskAdapter :
    BaseViewBindingAdapter<MineTask, ItemMineTaskBinding>(R.layout.item_mine_task), LoadMoreModule {
    init {
        // Registering both button ids routes their taps to the adapter's child-click listener
        // instead of the row click, and the listener receives the row position.
        addChildClickViewIds(R.id.btn_positive)
        addChildClickViewIds(R.id.btn_negative)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemMineTaskBinding>, item: MineTask) {
        holder.viewBinding?.apply {
            tvTitle.text = item.title
            tvLocation.text = item.location
            tvSalary.text = item.salary
            // The format string takes the start date first and the end date second.
            tvWorkDate.text =
                context.getString(R.string.work_date_format).format(item.startDate, item.endDate)

            // 如果已经是打款状态了就相当于是已完结了
            if (item.acceptStatus.code == 6) {
                tvAcceptStatus.visibility = View.GONE
                // This changes the model itself, so the when below and any later bind of the same
                // item see CLOSED for code 6 and END_OF_STACK for code 7.
                item.status = RegistrationStatus.CLOSED
            } else if (item.acceptStatus.code == 7) {
                tvAcceptStatus.visibility = View.GONE
                item.status = RegistrationStatus.END_OF_STACK
            }

            // Rows are recycled, so the negative button is hidden first on every bind. Among the
            // listed cases, only USER_CONFIRM makes it visible again.
            btnNegative.visibility = View.GONE
            // The displayed state comes from status first; within RECRUITMENT and TO_BE_SETTLED it
            // is refined by acceptStatus.
            when (item.status) {
                RegistrationStatus.RECRUITMENT -> {
                    // 报名状态
                    tvStatus.text = "已报名"

                    // item.status, item.acceptStatus为同一阶段，应根据acceptStatus判断展示状态，而不是item.status
                    if (item.acceptStatus.code == 0) {// 待接取为0
                        // For example, status RECRUITMENT with code 0 shows a "Cancel sign-up"
                        // button, and code 1 shows "Confirm pickup" instead.
                        btnPositive.visibility = View.VISIBLE
                        btnPositive.text = "取消报名"
                        tvAcceptStatus.visibility = View.GONE

                    } else if (item.acceptStatus.code == 1) { // 待用户确认为1
                        btnPositive.visibility = View.VISIBLE
                        btnPositive.text = "确认接取"
                        tvAcceptStatus.visibility = View.GONE

                    } else { // 其他
                        // Any other code here, such as 2, shows no button and the label "waiting
                        // for completion".
                        btnPositive.visibility = View.GONE
                        tvAcceptStatus.visibility = View.VISIBLE
                        tvAcceptStatus.text = "等待完成"
                    }

                }
                RegistrationStatus.PROCESSING -> {
                    tvStatus.text = "进行中"
                    btnPositive.visibility = View.GONE
                    tvAcceptStatus.visibility = View.VISIBLE
                    tvAcceptStatus.text = "等待完成"
                }

                // These sub-cases compare acceptStatus against enum constants rather than raw
                // codes. WAITING_CONFIRM and END_USER both show the same "pending confirmation"
                // label.
                RegistrationStatus.TO_BE_SETTLED -> {
                    tvStatus.text = "结算中"

                    // item.status, item.acceptStatus为同一阶段，应根据acceptStatus判断展示状态，而不是item.status
                    if (item.acceptStatus == AcceptStatus.WAITING_CONFIRM) { // 待确认
                        tvAcceptStatus.visibility = View.VISIBLE
                        tvAcceptStatus.text = "待确认"
                        btnPositive.visibility = View.GONE

                    } else if (item.acceptStatus == AcceptStatus.USER_CONFIRM) { // 雇员确认
                        tvAcceptStatus.visibility = View.GONE
                        // USER_CONFIRM is the only state where both buttons are offered, labelled
                        // "Done" and "Not done".
                        btnPositive.visibility = View.VISIBLE
                        btnPositive.text = "完成"
                        btnNegative.visibility = View.VISIBLE
                        btnNegative.text = "未完成"
                    } else if (item.acceptStatus == AcceptStatus.WAITING_LOAN) { // 待放款
                        tvAcceptStatus.visibility = View.VISIBLE
                        tvAcceptStatus.text = "待放款"
                        btnPositive.visibility = View.GONE
                    } else if (item.acceptStatus == AcceptStatus.LENDING_FAIL) { // 放款失败
                        tvAcceptStatus.visibility = View.VISIBLE
                        tvAcceptStatus.text = "放款失败"
                        btnPositive.visibility = View.GONE
                    } else if (item.acceptStatus == AcceptStatus.END_USER) { // 企业已确认或雇员已确认（相关所有确认都是雇员确认 ）
                        tvAcceptStatus.visibility = View.VISIBLE
                        tvAcceptStatus.text = "待确认"
                        btnPositive.visibility = View.GONE
                    } else if (item.acceptStatus == AcceptStatus.STACK_CLOSE) {// 关闭
                        tvAcceptStatus.visibility = View.VISIBLE
                        tvAcceptStatus.text = "已关闭"
                        btnPositive.visibility = View.GONE
                    } else if (item.acceptStatus == AcceptStatus.END_OF_STACK) {// 已打款
                        tvAcceptStatus.visibility = View.VISIBLE
                        tvAcceptStatus.text = "已打款"
                        btnPositive.visibility = View.GONE
                    } else if (item.acceptStatus == AcceptStatus.IN_APPEAL) { // 申诉中
                        tvAcceptStatus.visibility = View.VISIBLE
                        tvAcceptStatus.text = "申诉中"
                        btnPositive.visibility = View.GONE
                    } else if (item.acceptStatus == AcceptStatus.REGISTRATION_FAIL) { // 报名失败
                        tvAcceptStatus.visibility = View.VISIBLE
                        tvAcceptStatus.text = "报名失败"
                        btnPositive.visibility = View.GONE
                    }
                }
                // Also reached for code 7, which was folded into END_OF_STACK above, so the row
                // shows the "paid out" label.
                RegistrationStatus.END_OF_STACK -> {
                    tvStatus.text = "已完结"
                    tvAcceptStatus.text = "已放款"

                    tvAcceptStatus.visibility = View.VISIBLE
                    btnPositive.visibility = View.GONE
                }

                else -> {
                    // The fallback uses the enums' own desc texts. CLOSED, set above for code 6,
                    // lands here, and both buttons stay hidden.
                    tvStatus.text = item.status.desc
                    tvAcceptStatus.text = item.acceptStatus.desc

                    tvAcceptStatus.visibility = View.VISIBLE
                    btnPositive.visibility = View.GONE
                    btnNegative.visibility = View.GONE
                }
            }
        }
    }

    /**
     * attachToParent is false because the RecyclerView adds the row to its parent itself.
     */
    override fun createViewBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ): ItemMineTaskBinding = ItemMineTaskBinding.inflate(inflater, parent, false)
}
