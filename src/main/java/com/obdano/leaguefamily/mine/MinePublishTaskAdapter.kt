/*
 * Binds each published task to a list row that shows title, place, pay, date range, a status label
 * and an optional appeal label. For rows still recruiting, it turns the remaining countdown into
 * days, hours and minutes with three helpers that each split the same value. LoadMoreModule
 * supplies the paging footer that the hosting fragment drives. The person button is registered as
 * a child click target so the fragment can react to it.
 */
package com.obdano.leaguefamily.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.module.LoadMoreModule
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemPublishTaskBinding
import com.obdano.leaguefamily.mine.entity.MineCreatedTask
import com.obdano.leaguefamily.task.work_info.entity.RegistrationStatus

class MinePublishTaskAdapter : BaseViewBindingAdapter<MineCreatedTask, ItemPublishTaskBinding>(R.layout.item_publish_task), LoadMoreModule {

    init {
        // Without this registration, taps on btn_person would not reach the fragment's
        // setOnItemChildClickListener.
        addChildClickViewIds(R.id.btn_person)
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemPublishTaskBinding>,
        item: MineCreatedTask
    ) {
        holder.viewBinding?.apply {
            tvTitle.text = item.title
            tvLocation.text = item.location
            tvSalary.text = item.salary
            // The format string receives the start date first and then the end date.
            tvWorkDate.text = context.getString(R.string.work_date_format).format(item.startDate, item.endDate)
            when (item.status) {
                RegistrationStatus.RECRUITMENT -> {
                    tvStatus.text = "发布中"
                    // Only the recruiting state shows the countdown, and every other listed state
                    // hides it, since rows are recycled and a view left visible would carry over
                    // to the next task.
                    tvCountdown.visibility = View.VISIBLE
                    tvCountdown.text = context.getString(R.string.count_down_format).format(
                        toDays(item.countDown),
                        toHours(item.countDown),
                        toMinutes(item.countDown)
                    )
                }
                RegistrationStatus.PROCESSING -> {
                    tvStatus.text = "进行中"
                    tvCountdown.visibility = View.GONE
                }
                RegistrationStatus.TO_BE_SETTLED -> {
                    tvStatus.text = "待结算"
                    tvCountdown.visibility = View.GONE
                }
                RegistrationStatus.SETTLED_TO_PROCESS -> {
                    tvStatus.text = "结算中"
                    tvCountdown.visibility = View.GONE
                }
                RegistrationStatus.END_OF_STACK -> {
                    tvStatus.text = "已完结"
                    tvCountdown.visibility = View.GONE
                }
                RegistrationStatus.CLOSED -> {
                    tvStatus.text = "已关闭"
                    tvCountdown.visibility = View.GONE
                }
                else -> {

                }
            }

            // The label is made visible first so that each bind resets it. Only the else branch
            // hides it, which covers a null appealDetail and any status other than 3 to 6.
            tvAppealStatus.visibility = View.VISIBLE
            when (item.appealDetail?.status) {
                3 -> tvAppealStatus.text = "退单审核通过"
                4 -> tvAppealStatus.text = "退款成功"
                5 -> tvAppealStatus.text = "退单中"
                6 -> tvAppealStatus.text = "退单失败"
                else -> tvAppealStatus.visibility = View.GONE
            }
        }
    }

    /**
     * Dividing by 60, 24 and 60 equals dividing by 86400, so 90061 s gives 1 whole day, and toInt
     * drops any remainder.
     */
    private fun toDays(countDown: Long): Int {
        return (countDown / 60 / 24 / 60).toInt()
    }

    private fun toHours(countDown: Long): Int {
        // Hours left after whole days: 90061 s leaves 3661 s past 1 day, and 3661 / 3600 gives 1.
        return ((countDown % (24 * 60 * 60)) / (60 * 60)).toInt()
    }

    /**
     * Minutes left after days and hours: 90061 s leaves 61 s past the hour, giving 1.
     */
    private fun toMinutes(countDown: Long): Int {
        return ((countDown % (60 * 60)) / 60).toInt()
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPublishTaskBinding {
        return ItemPublishTaskBinding.inflate(inflater, parent, false)
    }

}
