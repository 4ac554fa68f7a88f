/*
 * Binds each prepay record to a list row and gives the row its load-more support through
 * LoadMoreModule. Each bind fills the game icon, title, scale, award and prepay amount, then
 * colours the match status. A when block, checked in order, picks between the action button and
 * the status text. The activity handles clicks on btn_confirm and tv_status, which are registered
 * as child click views here.
 */
package com.obdano.leaguefamily.match.prepay_record

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.module.LoadMoreModule
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemPrepayRecordBinding
import com.obdano.leaguefamily.match.prepay_record.entity.MatchStatus
import com.obdano.leaguefamily.match.prepay_record.entity.PayStatus
import com.obdano.leaguefamily.match.prepay_record.entity.PrepayRecord

class PrepayRecordAdapter : BaseViewBindingAdapter<PrepayRecord,ItemPrepayRecordBinding>(R.layout.item_prepay_record),
    LoadMoreModule {

    init {
            // Without this registration, the activity's child click listener would never receive
            // taps on these views.
            addChildClickViewIds(
                R.id.btn_confirm,
                R.id.tv_status
            )
    }

    override fun convert(holder: BaseViewBindingHolder<ItemPrepayRecordBinding>, item: PrepayRecord) {
        // A holder with no binding is skipped, leaving that row unbound.
        val binding = holder.viewBinding ?: return
        binding.apply {
            fiGameIconManage.setImageURI(item.gameLogo)
            tvNameManage.text = item.title
            // Argument order must match the format string's placeholders: sign-ups, then scale,
            // then match type text.
            tvScale.text = context.getString(R.string.event_scale_format).format(
                item.signNum,
                item.scale,
                item.matchType.desc
            )
            tvAward.text = context.getString(R.string.event_bounds_format).format(
                item.finalAward,
                item.serviceRate
            )
            tvPrepayMoney.text = context.getString(R.string.prepay_total_amount_format).format(
                item.amount
            )
            tvMatchStatusManage.text = item.matchStatus.desc
            // Only SCHEDULE gets the auxiliary colour; every other status uses the light content
            // colour.
            if (item.matchStatus == MatchStatus.SCHEDULE) {
                tvMatchStatusManage.setTextColor(ContextCompat.getColor(context, R.color.lv_K_Auxiliary_color))
            } else {
                tvMatchStatusManage.setTextColor(ContextCompat.getColor(context, R.color.lv_D_content_color_light))
            }

            when {
                item.overAndToBeConfirmed() -> {
                    btnConfirm.visibility = View.VISIBLE
                    tvStatus.visibility = View.GONE
                    btnConfirm.text = "确认奖金发放"
                }
                item.payStatus == PayStatus.CLOSED -> {
                    btnConfirm.visibility = View.GONE
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = item.payStatus.desc
                    // A closed record overrides the status text already set from matchStatus.
                    tvMatchStatusManage.text = "赛事关闭"
                }
                item.matchIsNotOver() -> {
                    btnConfirm.visibility = View.VISIBLE
                    tvStatus.visibility = View.GONE
                    btnConfirm.text = "查看赛事详情"
                }
                // Finished matches show the pay status text in place of a button.
                item.matchIsOver() -> {
                    btnConfirm.visibility = View.GONE
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = item.payStatus.desc
                }
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPrepayRecordBinding {
        return ItemPrepayRecordBinding.inflate(inflater, parent, false)
    }

}
